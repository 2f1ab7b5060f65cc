/*
 * Builds and sends goods-related requests. Each public method puts its arguments in a map,
 * serializes it with StringUtils.toJson, encrypts the JSON with DesCipher and posts it through
 * KJHttp as the single form field "params". Every request gets its own callback object holding
 * this GoodsApi, with the URL as its tag. Because those callbacks read listener and activity from
 * here, setListener must be called before a response arrives. Any exception while building or
 * sending is rethrown as an ApiException carrying the activity, while server replies reach the
 * listener asynchronously.
 */
package com.veltalor.jw.callback.request;

import android.app.Activity;

import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.exception.ApiException;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

public class GoodsApi {
    
    /**
     * One KJHttp client is shared by all requests from this instance.
     */
    private KJHttp http;
    private HttpConfig config;
    /**
     * The callbacks read this as the context for ApiException.
     */
    Activity activity;
    /**
     * Set through setListener and read by every callback when a result or error arrives, so each
     * response goes to whatever listener is current at that moment.
     */
    ApiCallback listener;
    
    public GoodsApi(Activity activity) {
        this.activity = activity;
        this.http = new KJHttp();
        config = new HttpConfig();
    } 
    
    /**
     * 商品详情
     */
    public void loadGoodsDetail(int goodsId) {
        try {
            String url = ApiUrls.GOODS_DETAIL;
            Map<String, Object> p = new HashMap<String, Object>();
            // The user id comes from UserSession here, not from a parameter as in addToWishlist.
            p.put("uid", UserSession.getUserId());
            p.put("goodsId", goodsId);

            String params = StringUtils.toJson(p);
            String res = DesCipher.encrypt(params);            
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", res);
            
            // The URL doubles as the tag, letting one listener tell which request answered.
            http.post(url, httpParams, false, new GoodsDetailCallback(this, url));
        }
        catch (Exception e) {
            throw new ApiException(activity, e);
        }
    }
    
    /**
     * Add to wishlist
     */
    public void addToWishlist(int uid, int goodsId) {
        try {
            String url = ApiUrls.addToWishlistUrl;
            Map<String, Object> p = new HashMap<String, Object>();
            // Both ids are sent as given, and nothing is checked locally.
            p.put("uid", uid);
            p.put("goodsId", goodsId);

            String params = StringUtils.toJson(p);
            String res = DesCipher.encrypt(params);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", res);
            
            http.post(url, httpParams, false, new GoodsAddCallback(this, url));
        }
        catch (Exception e) {
            throw new ApiException(activity, e);
        }
    }
        
    /** 
     * load goods list .
     * @param type goods type, or -1 to leave it out of the request
     * @param brand brand, or -1 to leave it out of the request
     */
    public void loadGoodsList (int currPage, Integer type, int sort, Integer brand, String key) {
        try {
            String url = ApiUrls.goodsListUrl;
            Map<String, Object> p = new HashMap<String, Object>();
            // This request sends the user id under "userId", whereas the detail, wishlist, cancel
            // and collect requests use "uid".
            p.put("userId", UserSession.getUserId());
            p.put("currPage", currPage);
            // A value of -1 leaves the filter out. Comparing the Integer with -1 unboxes it, so a
            // null type or brand throws and ends up as an ApiException. Example: type -1, brand 3
            // and key null send userId, currPage, sort and brand.
            if (type != -1) {
                p.put("type", type);
            }
            p.put("sort", sort);
            if (brand != -1) {
                p.put("brand", brand);
            }
            // A null key is left out, but an empty key is still sent.
            if (null != key) {
                p.put("key", key);
            }

            String params = StringUtils.toJson(p);
            String res = DesCipher.encrypt(params); 
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", res);

            // Unlike the other requests, this one uses the post overload without the boolean
            // argument.
            http.post(url, httpParams, new GoodsResultCallback(this, url));
        }
        catch (Exception e) {
            throw new ApiException(activity, e);
        }
    }
    
    /**
     * Replaces the receiver for all later responses, including those of requests already in
     * flight.
     */
    public void setListener (ApiCallback listener) {
        this.listener = listener;
    }
    
    
    /**
     * @description 取消收藏
     */
    public void cancelCollect(int uid, int goodsId) {
          try {
              String url = ApiUrls.cancelCollectUrl;
              Map<String, Object> p = new HashMap<String, Object>();
              p.put("uid", uid);
              p.put("goodsId", goodsId);

              String params = StringUtils.toJson(p);
              String res = DesCipher.encrypt(params);
              HttpParams httpParams = new HttpParams();
              httpParams.put("params", res);
              http.post(url, httpParams, false, new GoodsCancelCallback(this, url));
          }
          catch (Exception e) {
              throw new ApiException(activity, e);
          }
    }    
    
    /** 
     * 会员中心 - 收藏夹
     */
    public void loadCollectList (int uid, int currPage) {
        try {
            String url = ApiUrls.collectListUrl;
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("uid", uid);
            p.put("currPage", currPage);

            String params = StringUtils.toJson(p);
            String res = DesCipher.encrypt(params);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", res);
            // The reply is handled by CollectListCallback, which turns a decrypted "null" into an
            // empty HomeData.
            http.post(url, httpParams, false, new CollectListCallback(this, url));
        }
        catch (Exception e) {
            throw new ApiException(activity, e);
        }
    }    
    
    /**
     * 活动页面请求相关产品
     */
    public void loadActivityGoods (int activityId, int currPage) {
        try {
            String url = ApiUrls.activityGoodsUrl;
            Map<String, Object> p = new HashMap<String, Object>();
            // Only the activity id and page are sent with this request, and no user id.
            p.put("activityId", activityId);
            p.put("currPage", currPage);

            String params = StringUtils.toJson(p);
            String res = DesCipher.encrypt(params);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", res);          
            http.post(url, httpParams, false, new ActivityGoodsCallback(this, url));
        }
        catch (Exception e) {
            throw new ApiException(activity, e);
        }
    }
    
    /**
     * 首页广告页面请求相关产品
     */
    public void loadBannerGoods (int bannerId, int currPage) {
        try {
            String url = ApiUrls.bannerGoodsUrl;
            Map<String, Object> p = new HashMap<String, Object>();
            // Like loadActivityGoods, this request carries no user id.
            p.put("bannerId", bannerId);
            p.put("currPage", currPage);

            String params = StringUtils.toJson(p);
            String res = DesCipher.encrypt(params);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", res);
            
            http.post(url, httpParams, false, new BannerGoodsCallback(this, url));
        }
        catch (Exception e) {
            throw new ApiException(activity, e);
        }
    }
}
