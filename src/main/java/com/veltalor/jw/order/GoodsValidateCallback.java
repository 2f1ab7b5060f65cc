/*
 * Handles the reply to OrderService.validateGoods. For response state 300 it copies freight, tax
 * and totalPrice from the JSON data into the same OrderSubmit that was sent, then dispatches that
 * object under its message code. Any other state dispatches the server message instead.
 */
package com.veltalor.jw.order;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.model.OrderSubmit;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.webinterface.core.ApiCallback;
import com.veltalor.jw.webinterface.core.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsValidateCallback extends ApiCallback {

    final OrderService owner;
    final OrderSubmit goods;

    GoodsValidateCallback(OrderService owner, int messageCode, OrderSubmit goods) {
        super(messageCode);
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onSuccess(Object o) {
        // The raw result is cast, so it must be an HttpResult.
        onResult((HttpResult) o);
    }

    @Override
    public void onResult(HttpResult r) {
        OrderService.logOrder("validateGoods result: " + r.toString());
        if (r.getState() == 300) {

            String dataStr = r.getData();
            if (!StringUtils.isEmpty(dataStr)) {
                try {
                    JSONObject jo = new JSONObject(dataStr);
                    String freightStr = jo.optString("freight");
                    String tax = jo.optString("tax");
                    String totalPrice = jo.optString("totalPrice");
                    // Each value overwrites the goods only if present; an unparsable number ends
                    // the parsing like bad JSON does.
                    if (!StringUtils.isEmpty(freightStr))
                        goods.setFreight(Double.valueOf(freightStr));
                    // The values are applied one at a time, so a good freight followed by a bad
                    // tax leaves freight updated while tax and totalPrice keep their old values.
                    if (!StringUtils.isEmpty(tax))
                        goods.setTax(Double.valueOf(tax));
                    if (!StringUtils.isEmpty(totalPrice))
                        goods.setTotalPrice(Double.valueOf(totalPrice));
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    OrderService.logOrder("validateGoods parse data error. " + e.toString());
                }
            }

            // The goods are dispatched even when parsing failed, carrying whatever values they
            // held at that point.
            MessageDispatcher.dispatch(identifier, r.getState(), this.goods);
        } else {
            MessageDispatcher.dispatch(identifier, r.getState(), r.getMsg());
        }
    }

}
