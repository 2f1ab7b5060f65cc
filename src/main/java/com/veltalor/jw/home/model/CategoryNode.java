/*
 * Gson model for a category tree. Each node carries typeId, typeName, parentId and an image, and
 * its child nodes of the same shape are parsed recursively from the key child.
 */
package com.veltalor.jw.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryNode {
    @Expose
    @SerializedName("typeId")
    private int typeId;
    @Expose
    @SerializedName("typeName")
    private String typeName;
    @Expose
    @SerializedName("parentId")
    private int parentId;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("child")
    private List<CategoryNode> child;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getImg() {
        return img;
    }

    /**
     * Null at nodes whose JSON has no child key; parentId is parsed but has no getter here.
     */
    public List<CategoryNode> getChild(){
        return child;
    }
}
