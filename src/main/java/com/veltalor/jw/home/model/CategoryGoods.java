/*
 * Gson model for one category section of goods: it pairs typeId and typeName with the ProductItem
 * list under goodsList and has getters only.
 */
package com.veltalor.jw.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veltalor.jw.model.ProductItem;

import java.util.List;

public class CategoryGoods {
    @Expose
    @SerializedName("typeId")
    private int typeId;
    @Expose
    @SerializedName("typeName")
    private String typeName;
    @Expose
    @SerializedName("goodsList")
    private List<ProductItem> goodsList;

    /**
     * Null when the JSON has no goodsList.
     */
    public List<ProductItem> getGoodsList() {
        return goodsList;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

}
