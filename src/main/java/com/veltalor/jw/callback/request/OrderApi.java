/*
 * Client for order endpoints. Each request method builds a parameter map, serialises it with
 * StringUtils.toJson, encrypts the JSON with DesCipher and posts it as the single form field
 * params to a URL from ApiUrls. That URL also serves as the request tag for a per-endpoint
 * callback, so one ApiCallback can tell replies apart by tag. The callbacks shown here read the
 * package-private listener field when a reply arrives, so setListener has to be called before
 * responses come back. Each instance owns its own KJHttp client.
 */
package com.veltalor.jw.callback.request;

import android.content.Context;

import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.exception.ApiException;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 商品订单接口 
 */
public class OrderApi {
    private Context context;
    private KJHttp http;
    private HttpConfig config;
    /**
     * Package-private so callbacks in this package can read it. It is null until setListener, and
     * because callbacks read it at reply time, setting it again also redirects replies to requests
     * already in flight.
     */
    ApiCallback listener;
    
    public OrderApi(Context context) {
        this.context = context;
        http = new KJHttp();
        config = new HttpConfig();
    }

    /**
     * The reply goes to PayConfigCallback, which delivers a PayConfig. For example, isOverseas 1
     * gives the JSON {"isOverseas":1} before encryption.
     */
    public void checkOverseas(int isOverseas) {
        try {
            String url = ApiUrls.URL_CHECK_OVERSEAS;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("isOverseas", isOverseas);
            String jsonStr = StringUtils.toJson(params);
            // The plain JSON is not sent; the form field carries the DesCipher output.
            jsonStr = DesCipher.encrypt(jsonStr);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", jsonStr);
            // The URL is passed both as the target and as the callback's request tag.
            http.post(url, httpParams, false, new PayConfigCallback(this, url));
        } catch (Exception e) {
            throw new ApiException(context, e);
        }
    }
  
    
    /**
     * currentPage goes out under the key currPage, and OrderListCallback parses the reply into a
     * PageResult. For example, userId 7, page 1 and state 0 produce the keys userId, currPage and
     * state with those values.
     */
    public void queryOrderPage(int userId, int currentPage,int state) {
        try {
            String url = ApiUrls.URL_ORDER_PAGE;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", userId);
            params.put("currPage", currentPage);
            params.put("state", state);
            String jsonStr = StringUtils.toJson(params);
            jsonStr = DesCipher.encrypt(jsonStr);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", jsonStr);
            http.post(url, httpParams, false, new OrderListCallback(this, url));
        } catch (Exception e) {
            throw new ApiException(context, e);
        }
    }
    
    /**
     * 取消订单
     * @param userId
     * @param orderId
     * @param msg
     */
    public void cancelOrder(int userId, int orderId,String msg) {
        // The reply goes to OrderCancelCallback, tagged with ApiUrls.ORDER_CANCEL; msg is placed
        // in the map exactly as given.
        try {
            String url = ApiUrls.ORDER_CANCEL;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", userId);
            params.put("orderId", orderId);
            params.put("msg", msg);
            String jsonStr = StringUtils.toJson(params);
            jsonStr = DesCipher.encrypt(jsonStr);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", jsonStr);
            http.post(url, httpParams, false, new OrderCancelCallback(this, url));
        } catch (Exception e) {
            throw new ApiException(context, e);
        }
    }
    
    public void setListener(ApiCallback listener) {
        this.listener = listener;
    }

    public void queryOrderInfo(int orderId) {
        // Only orderId is sent; OrderLogCallback receives the reply, tagged with
        // ApiUrls.URL_ORDER_INFO.
        try {
            String url = ApiUrls.URL_ORDER_INFO;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderId", orderId);
            String jsonStr = StringUtils.toJson(params);
            jsonStr = DesCipher.encrypt(jsonStr);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", jsonStr);
            http.post(url, httpParams, false, new OrderLogCallback(this, url));
        } catch (Exception e) {
            throw new ApiException(context, e);
        }
    }
    
    public void confirmOrder(int userId, int orderId) {
        // Sends userId and orderId; OrderConfirmCallback receives the reply, tagged with
        // ApiUrls.URL_CONFIRM_ORDER.
        try {
            String url = ApiUrls.URL_CONFIRM_ORDER;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", userId);
            params.put("orderId", orderId);
            String jsonStr = StringUtils.toJson(params);
            jsonStr = DesCipher.encrypt(jsonStr);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", jsonStr);
            http.post(url, httpParams, false, new OrderConfirmCallback(this, url));
        } catch (Exception e) {
            throw new ApiException(context, e);
        }
    }
    
    
    /**
     * 物流信息
     * @param orderId
     */
    public void queryOrderLogistics(int orderId) {
        // Only orderId is sent; LogisticsCallback receives the reply, tagged with
        // ApiUrls.URL_ORDER_LOGISTICS.
        try {
            String url = ApiUrls.URL_ORDER_LOGISTICS;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderId", orderId);
            String jsonStr = StringUtils.toJson(params);
            jsonStr = DesCipher.encrypt(jsonStr);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", jsonStr);
            http.post(url, httpParams, false, new LogisticsCallback(this, url));
        } catch (Exception e) {
            throw new ApiException(context, e);
        }
    }
    
    
    public void deleteOrder(int userId, int orderId) {
        // Sends userId and orderId; OrderDeleteCallback receives the reply, tagged with
        // ApiUrls.ORDER_DELETE.
        try {
            String url = ApiUrls.ORDER_DELETE;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", userId);
            params.put("orderId", orderId);
            String jsonStr = StringUtils.toJson(params);
            jsonStr = DesCipher.encrypt(jsonStr);
            HttpParams httpParams = new HttpParams();
            httpParams.put("params", jsonStr);
            http.post(url, httpParams, false, new OrderDeleteCallback(this, url));
        } catch (Exception e) {
            throw new ApiException(context, e);
        }
    }
    
    
}
