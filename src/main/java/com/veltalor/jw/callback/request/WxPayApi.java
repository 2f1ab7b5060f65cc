/*
 * Builds payment requests. A WeChat Pay unified order is sent as signed XML, and Alipay order and
 * signing requests are sent as DES-encrypted JSON to the app's server. For the unified order,
 * every field goes into a TreeMap, so the XML and the signature both list keys in sorted order.
 * createPayParams rebuilds the same fields without sign, and createSign joins them as k=v& pairs,
 * appends the key, signs the text with SignUtils and upper-cases the result. Replies reach
 * WxPayCallback, StringDataCallback or StringResultCallback, which read the callback field, so
 * setCallback has to come first.
 */
package com.veltalor.jw.callback.request;

import android.content.Context;

import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.exception.ApiException;
import com.veltalor.jw.util.DesCipher;
import com.veltalor.jw.util.EncodeUtils;
import com.veltalor.jw.util.SignUtils;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.util.http.FormRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.security.SecureRandom;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpParams;

public class WxPayApi {
	
	/**
	 * One generator is shared by all instances, and each nonce draws a fresh long from it.
	 */
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();

	Context context;
	private KJHttp http = new KJHttp();
	/**
	 * 请求回调接口
	 */
	ApiCallback callback;

	public WxPayApi(Context context) {
	}
	
	/**
	 * 微信支付统一下单
	 * @param body
	 * @param outTradeNo
	 * @param totalFee
	 * @param notifyUrl
	 */
	public void unifiedOrder(String body, String outTradeNo, String totalFee, String notifyUrl) {
		try {
			// The same IP value is sent as spbill_create_ip and passed into the signature, so the
			// two always agree.
			String spbillCreateIp = StringUtils.getIpAddress();
			
			TreeMap<String, Object> sortedMap = new TreeMap<String, Object>();
			sortedMap.put("appid", "YOUR_WECHAT_APP_ID");
			sortedMap.put("mch_id", "YOUR_MCH_ID");
			
			// 生成随机数
			String nonceStr = generateNonceStr();
			// The nonce is generated once and handed to createPayParams as well. Calling
			// generateNonceStr again there would sign a different nonce from the one sent.
			sortedMap.put("nonce_str", nonceStr);
			
			sortedMap.put("body", body);//商品或支付单简要描述
			
			sortedMap.put("out_trade_no", outTradeNo);//商户系统内部的订单号
			sortedMap.put("total_fee", totalFee);//支付金额
			sortedMap.put("spbill_create_ip", spbillCreateIp);
			sortedMap.put("notify_url", notifyUrl);//支付回调地址
			sortedMap.put("trade_type", "APP");//支付方式
			// createPayParams rebuilds the nine fields above, so a field changed here without the
			// same change there makes the signature stop matching the sent values.
			sortedMap.put("sign", createPayParams(body, outTradeNo, totalFee, spbillCreateIp, notifyUrl, nonceStr));
			
			String xml = WxPayApi.toXml(sortedMap);
			final String url = ApiUrls.WX_UNIFIED_ORDER;
			FormRequest formRequest = new FormRequest(1, url, xml, new WxPayCallback(this));  
	        // Turns off caching for this request, so each unified order actually goes to the
	        // network.
	        formRequest.setShouldCache(false);  
			
			http.doRequest(formRequest);
			
		} catch (Exception e) {
			throw new ApiException(this.context, e);
		}
	}
	
	/**
	 * 请求支付宝生成订单
	 * @param subject
	 * @param body
	 * @param tradeNo
	 * @param price
	 */
	public void requestAlipayOrder(String subject, String body, String tradeNo, String price) {
		try {
			String url = ApiUrls.ALIPAY_ORDER;
			
			// The four values go into a HashMap, are serialized to JSON, encrypted and posted as
			// "params". price stays the string the caller passed.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("subject", subject);
			map.put("body", body);
			map.put("tradeNo", tradeNo);
			map.put("price", price);

			String jsonParams = StringUtils.toJson(map);
			String encodeParams = DesCipher.encrypt(jsonParams);
			
			HttpParams params = new HttpParams();
			params.put("params", encodeParams);
			
			http.post(url, params, new StringDataCallback(this, url));
		} catch (Exception e) {
			throw new ApiException(this.context, e);
		}
	}
	
	/**
	 * This map has to match the fields put in unifiedOrder's map, apart from sign. The TreeMap
	 * makes the signed string independent of the order of the put calls.
	 */
	private String createPayParams(String body, String outTradeNo, String totalFee, String spbillCreateIp, String notifyUrl, String nonceStr) {
		SortedMap<String, Object> params = new TreeMap<String, Object>();
		params.put("appid", "YOUR_WECHAT_APP_ID");
		params.put("mch_id", "YOUR_MCH_ID");
		params.put("nonce_str", nonceStr);
		params.put("body", body);//商品或支付单简要描述
		
		params.put("out_trade_no", outTradeNo);//商户系统内部的订单号
		params.put("total_fee", totalFee);//支付金额
		params.put("spbill_create_ip", spbillCreateIp);
		params.put("notify_url", notifyUrl);//支付回调地址
		
		params.put("trade_type", "APP");//支付方式
		return createSign("utf-8", params);
	}
	
	/**
	 * 将请求参数转换为xml格式的string
	 * @param parameters 请求参数
	 * @return
	 */
	public static String toXml(SortedMap<String, Object> parameters){  
        // Each entry becomes <key><![CDATA[value]]></key>, in key order. For {body=Shirt,
        // total_fee=100} the result is
        // <xml><body><![CDATA[Shirt]]></body><total_fee><![CDATA[100]]></total_fee></xml>. A null
        // value is appended as the text null.
        StringBuffer xml = new StringBuffer();  
        xml.append("<xml>");  
        Set<Entry<String, Object>> es = parameters.entrySet();  
        Iterator<Entry<String, Object>> it = es.iterator();  
        while(it.hasNext()) {  
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>)it.next();  
            String k = entry.getKey();  
            Object v = entry.getValue();  
            xml.append("<"+k+">").append("<![CDATA[").append(v).append("]]>").append("</"+k+">");  
        }  
        xml.append("</xml>");  
        return xml.toString();  
    }  
	
	/** 
     * 生成随机字符串，用作nonce_str 
     * 
     * @return 
     */  
    public String generateNonceStr() {
        // Masking with Long.MAX_VALUE clears the sign bit, so the decimal text never has a minus
        // sign; for example, -5 becomes 9223372036854775803. The bytes of that text are passed to
        // EncodeUtils.md5Hex.
        return EncodeUtils.md5Hex(String.valueOf(NONCE_RANDOM.nextLong() & Long.MAX_VALUE).getBytes());
    } 
    
    /**
     * Walks the sorted map in key order and joins the surviving entries as k=v&, then appends key=
     * and the configured key. For {appid=a, body=b, sign=x} the signed text is appid=a&body=b&key=
     * followed by that key. The result of SignUtils.sign is upper-cased.
     */
    public String createSign(String characterEncoding,
            SortedMap<String, Object> parameters) {
			StringBuffer sb = new StringBuffer();
			Set<Map.Entry<String, Object>> es = parameters.entrySet();
			Iterator<Map.Entry<String, Object>> it = es.iterator();
			while (it.hasNext()) {
			Map.Entry<String, Object> entry = (Map.Entry<String, Object>) it
			.next();
			String k = entry.getKey();
			Object v = entry.getValue();
			// Null and empty values are skipped, so a blank field still appears in the XML but is
			// left out of the signature. Entries named sign or key are never included.
			if (null != v && !"".equals(v) && !"sign".equals(k)
			  && !"key".equals(k)) {
			  sb.append(k + "=" + v + "&");
			}
			}
			sb.append("key=" + "YOUR_API_KEY");
			String sign = SignUtils.sign(sb.toString(), characterEncoding)
			.toUpperCase();
			return sign;
    }

	/**
	 * Only one callback is held, and every reply handler of this instance reads it.
	 */
	public void setCallback(ApiCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * 请求支付宝订单签名
	 * @param content 订单信息
	 */
	public void requestAlipaySign(String content) {
		// The order content is sent encrypted. StringResultCallback decrypts the reply data into a
		// plain string.
		try {
			String url = ApiUrls.ALIPAY_SIGN;
			
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("content", content);
			
			String jsonParams = StringUtils.toJson(params);
			String encodeParams = DesCipher.encrypt(jsonParams);
			
			HttpParams httpParams = new HttpParams();
			httpParams.put("params", encodeParams);

			http.post(url, httpParams, new StringResultCallback(this, url));
		} catch (Exception e) {
			throw new ApiException(this.context, e);
		}
	}
}
