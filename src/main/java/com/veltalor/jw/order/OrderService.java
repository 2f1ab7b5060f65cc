/*
 * Singleton that posts order requests through the xUtils http client and attaches a callback to
 * each call, each with its own message code: 105001 for goods validation, 105002 for pay config,
 * 105003 for order submission and 105004 for refunds. Orders are serialized to JSON with
 * GsonUtils. Results reach listeners through those callbacks, not through return values.
 */
package com.veltalor.jw.order;

import com.veltalor.jw.common.DebugLog;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.model.OrderSubmit;
import com.veltalor.jw.util.GsonUtils;
import com.veltalor.jw.webinterface.core.ApiRequest;

import org.xutils.x;

public class OrderService {
    private static OrderService instance;

    private OrderService() {
    }

    /**
     * Creates the single instance on first use. The second null check inside the lock stops two
     * threads that both passed the first check from each creating an instance.
     */
    public static OrderService getInstance() {
        if (instance == null) {
            synchronized (OrderService.class) {
                if (instance == null) {
                    instance = new OrderService();
                }
            }
        }
        return instance;
    }

    public static void logOrder(String msg) {
        DebugLog.log("Order", msg, false);
    }


    public void validateGoods(OrderSubmit goods) {
        ApiRequest request = new ApiRequest(ApiUrls.VALIDATE_GOODS);
        request.addParam("goodsData", GsonUtils.toJson(goods));
        // The same goods object is handed to the callback, which writes the server's prices back
        // into it.
        x.http().post(request.build(), new GoodsValidateCallback(this, 105001, goods));
    }

    public void requestPayConfig(int isOverseas) {
        ApiRequest request = new ApiRequest(ApiUrls.PAY_CONFIG);
        request.addParam("isOverseas", String.valueOf(isOverseas));
        x.http().post(request.build(), new PayConfigCallback(this, 105002));
    }

    public void submitOrder(OrderSubmit goods) {
        ApiRequest request = new ApiRequest(ApiUrls.SUBMIT_ORDER);
        request.addParam("orderData", GsonUtils.toJson(goods));
        x.http().post(request.build(), new SubmitOrderCallback(this, 105003));
    }

    /**
     * This method is static and its callback has no owner, so it can be called without an
     * instance. RefundUI listens for 105004 to learn the outcome.
     */
    public static void submitRefund(String refundType, String refundReason, String refundMoney, String goodsState,
                                    String refundExplain, int orderDetailId, int orderId) {
        ApiRequest request = new ApiRequest(ApiUrls.REFUND_APPLY);
        request.addParam("refundType", refundType);
        request.addParam("refundReason", refundReason);
        request.addParam("refundMoney", refundMoney);
        request.addParam("goodsState", goodsState);
        request.addParam("refundExplain", refundExplain);
        request.addParam("orderDetailId", Integer.valueOf(orderDetailId));
        request.addParam("orderId", Integer.valueOf(orderId));
        x.http().post(request.build(), new RefundCallback(105004));
    }

}
