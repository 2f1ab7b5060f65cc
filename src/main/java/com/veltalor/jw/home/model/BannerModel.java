/*
 * Gson model for one home banner entry, read from the JSON keys id, img, type, relatedVal and
 * bannerDesc. @Expose on each field keeps them when Gson is set to read only exposed fields. It
 * has getters only, so its values come from parsing.
 */
package com.veltalor.jw.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 首页banner对应的实体类
 */

public class BannerModel {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("relatedVal")
    private String relatedVal;
    @Expose
    @SerializedName("bannerDesc")
    private String bannerDesc;
    public int getId() {
        return id;
    }
    public String getImg() {
        return img;
    }
    public String getType() {
        return type;
    }
    public String getRelatedVal() {
        return relatedVal;
    }
    public String getBannerDesc() {
        return bannerDesc;
    }

}
