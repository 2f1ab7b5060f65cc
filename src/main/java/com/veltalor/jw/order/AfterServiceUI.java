/*
 * Lets the user choose between two after-sales actions for one order line, then opens RefundUI
 * with a refund type derived from the order state. initData copies the ids, prices, coupon and
 * state from the launching intent into fields, and for state 2 hides the view_refund option. click
 * forwards all of those fields, adds a "type" extra chosen by button and state, and waits for a
 * result. Result code 1, which RefundUI sets after a successful application, closes this screen as
 * well.
 */
package com.veltalor.jw.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veltalor.jw.R;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.widget.header.HeaderStyle;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AfterServiceUI extends BaseActivity {

    @ViewInject(R.id.view_refund)
    private View mViewReFund;

    /**
     * Filled from the launching intent in initData and forwarded unchanged to RefundUI in click; a
     * missing extra leaves -1.
     */
    private int orderId;
    private int detailId;
    private float totalPrice;
    private float goodsPrice;
    private float coupon;
    private int state;

    @Event({R.id.view_refund, R.id.view_refund_money})
    private void click(View v) {

        Intent intent = new Intent(this, RefundUI.class);
        intent.putExtra("totalPrice", totalPrice);
        intent.putExtra("goodsPrice", goodsPrice);
        intent.putExtra("coupon", coupon);
        intent.putExtra("detailId", detailId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("state", state);
        // The money-only button sends type 2 for state 2 and type 3 for states 3 and 4. The
        // view_refund button sends type 4 for states 3 and 4. Any other pairing puts no "type"
        // extra, so RefundUI reads -1.
        switch (v.getId()) {
            case R.id.view_refund_money:
                switch (state) {
                    case 3:
                        intent.putExtra("type", state);
                        break;
                    case 2:
                        intent.putExtra("type", state);
                        break;
                    case 4:
                        intent.putExtra("type", 3);
                        break;
                }
                break;
            case R.id.view_refund:
                switch (state) {
                    case 3:
                        intent.putExtra("type", 4);
                        break;
                    case 4:
                        intent.putExtra("type", 4);
                        break;
                }
                break;
        }
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_afterservice);
    }

    @Override
    public void initData() {
        detailId = getIntent().getIntExtra("detailId", -1);
        orderId = getIntent().getIntExtra("orderId", -1);
        state = getIntent().getIntExtra("state", -1);
        coupon = getIntent().getFloatExtra("coupon", -1);
        totalPrice = getIntent().getFloatExtra("totalPrice", -1);
        goodsPrice = (float) getIntent().getDoubleExtra("goodsPrice", -1);

        setHeaderStyle(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeaderBar().getTitleView().setText("申请售后");

        // State 2 leaves only the money-only button, because click has no type mapping for
        // view_refund in that state. Other states keep the layout's default visibility.
        switch (state) {
            case 2:
                mViewReFund.setVisibility(View.GONE);
                break;
            case 4:
            case 3:
                mViewReFund.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 closes this screen; a cancel or any other result leaves it open.
        if (resultCode == 1) {
            finish();
        }
    }
}
