/*
 * Holds the category, brand-category and flat brand lists that the callbacks in this package write
 * directly through package-private fields. Each load method posts a request with xUtils, and the
 * matching callback fills its list and dispatches an identifier.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.home.model.Brand;
import com.veltalor.jw.home.model.BrandCategory;
import com.veltalor.jw.home.model.CategoryNode;
import com.veltalor.jw.webinterface.core.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class ClassifyCache {

    static List<CategoryNode> categories = new ArrayList<>();

    static List<BrandCategory> brandCategories = new ArrayList<>();

    /**
     * Filled either by BrandCallback, flattened from brandCategories, or by SubCategoryCallback
     * straight from its reply; whichever reply arrives last decides the contents.
     */
    static List<Brand> subClassifies = new ArrayList<>();

    public static List<CategoryNode> getCategories() {
        return categories;
    }

    public static void logClassify(String text) {
        DebugLog.log("Classify", text, false);
    }

    public static List<Brand> getSubClassifies() {
        return subClassifies;
    }

    public static void loadCategories() {
        ApiRequest r = new ApiRequest(ApiUrls.QUERY_CLASSIFY_LIST);
        x.http().post(r.build(), new CategoryCallback(101006));
    }

    /**
     * 加载品牌分类
     */
    public static void loadBrands() {
        ApiRequest r = new ApiRequest(ApiUrls.QUERY_BRAND_CLASSIFY_LIST);
        x.http().post(r.build(), new BrandCallback(101007));
    }

    public static void loadSubClassifies() {
        ApiRequest r = new ApiRequest(ApiUrls.QUERY_SUB_CLASSIFY_LIST);
        // Dispatches under 101007, the same identifier loadBrands uses, so a listener on that id
        // is notified by either reply.
        x.http().post(r.build(), new SubCategoryCallback(101007));
    }
}
