/*
 * Generic page wrapper that Gson fills with item data and the current and total page numbers. data
 * starts as an empty list, so an absent key gives no items rather than null.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PageResult<T> implements Serializable {

    @Expose
    @SerializedName("rows")
    private int rows;
    @Expose
    @SerializedName("currPage")
    private int currPage;
    @Expose
    @SerializedName("allPage")
    private int allPage;
    @Expose
    @SerializedName("data")
    private List<T> data = new ArrayList<>();

    public List<T> getData() {
        return data;
    }

    public int getCurrPage() {
        return currPage;
    }

    public int getAllPage() {
        return allPage;
    }
}
