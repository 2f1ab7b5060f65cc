/*
 * Delivery address bound by Gson, plus a selected flag changed through setSelected. The
 * three-argument constructor fills name, phone and detail address and leaves id, area and the int
 * flags at 0.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShippingAddress implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("userName")
    @Expose
    private String userName; //收货人
    @SerializedName("phone")
    @Expose
    private String phone;    //电话号码
    @SerializedName("area")
    @Expose
    private int area;
    @SerializedName("areaName")
    @Expose
    private String areaName;
    @SerializedName("detailAddress")
    @Expose
    private String detailAddress;
    @SerializedName("isDefault")
    @Expose
    private int isDefault;
    @SerializedName("identityNum")
    @Expose
    private String identityNum;
    @SerializedName("isFirst")
    @Expose
    private int isFirst;
    /**
     * Has no SerializedName or Expose, unlike the other fields, and starts false.
     */
    private boolean selected;

    public ShippingAddress(String name, String phone, String addr) {
        this.userName = name;
        this.phone = phone;
        this.detailAddress = addr;
    }

    public int getId() {
        return id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public int getArea() {
        return area;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

}
