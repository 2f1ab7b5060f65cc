/*
 * Home-screen payload pairing a brand list with one PageResult page of GoodsSummary items. Both
 * fields start non-null, so an absent key leaves an empty list and an empty page.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veltalor.jw.home.model.Brand;

import java.util.ArrayList;
import java.util.List;

/** 首页数据 */
public class HomeData {

    @Expose
    @SerializedName("brandList")
    private List<Brand> brandList = new ArrayList<>();
    @Expose
    @SerializedName("pageObj")
    private PageResult<GoodsSummary> pageObj = new PageResult<>();

    public List<Brand> getBrandList() {
        return brandList;
    }

    public PageResult<GoodsSummary> getPageObj() {
        return pageObj;
    }

}
