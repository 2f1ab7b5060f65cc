/*
 * Gson model for one home function entry: an id, an image, a numeric type, two titles (titleCh and
 * titleEn) and a funcVal, each read from the JSON key of the same name.
 */
package com.veltalor.jw.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FunctionModel {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("type")
    private int type;
    @Expose
    @SerializedName("titleCh")
    private String titleCh;
    @Expose
    @SerializedName("titleEn")
    private String titleEn;
    @Expose
    @SerializedName("funcVal")
    private String funcVal;
    public String getImg() {
        return img;
    }
    /**
     * Here type is an int, unlike the string type in BannerModel; id is parsed but has no getter.
     */
    public int getType() {
        return type;
    }
    public String getTitleCh() {
        return titleCh;
    }
    public String getTitleEn() {
        return titleEn;
    }
    public String getFuncVal() {
        return funcVal;
    }
}
