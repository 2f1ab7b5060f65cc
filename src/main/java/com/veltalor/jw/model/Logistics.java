/*
 * Gson model of a parcel-tracking reply: status fields, carrier name and phone, and a list of
 * trace entries in data. Only nu, comName, comPhone, state and data have getters; the other fields
 * are filled from JSON but not read here.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Logistics {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("nu")
    private String nu;
    @Expose
    @SerializedName("ischeck")
    private String ischeck;
    @Expose
    @SerializedName("condition")
    private String condition;
    @Expose
    @SerializedName("com")
    private String com;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("comName")
    private String comName;
    @Expose
    @SerializedName("comPhone")
    private String comPhone;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("data")
    private List<LogisticsTrace> data;

    public String getNu() {
        return nu;
    }

    public String getComName() {
        return comName;
    }

    public String getComPhone() {
        return comPhone;
    }

    public String getState() {
        return state;
    }

    public List<LogisticsTrace> getData() {
        return data;
    }
}
