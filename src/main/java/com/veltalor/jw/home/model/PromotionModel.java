/*
 * Gson model for one promotion: img is the picture shown in the list, and showImg, title and
 * activityId are the values PromotionViewHolder passes on when the picture is tapped.
 */
package com.veltalor.jw.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromotionModel {
    @Expose
    @SerializedName("img")
    private String img;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("activityId")
    private int activityId;
    @Expose
    @SerializedName("showImg")
    private String showImg;
    public String getImg() {
        return img;
    }
    public int getActivityId() {
        return activityId;
    }
    public String getTitle() {
        return title;
    }
    public String getShowImg() {
        return showImg;
    }

}
