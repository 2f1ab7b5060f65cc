/*
 * Form for applying for a refund or a return on one order line, set up by the "type" extra from
 * AfterServiceUI. initData sets the titles and visibility for that type, creates the goods-state
 * and reason popups the type needs, binds their listeners and fills the amount with the computed
 * maximum. Submitting checks the reason, goods state and amount, then calls
 * OrderService.submitRefund. The answer comes back as message 105004; on success the screen sets
 * result 1 and closes. The listener classes in this package read and write the package-private
 * views, popups and maxPrice.
 */
package com.veltalor.jw.order;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.widget.popup.CheckListPopup;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.common.ui.BrowserUI;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.util.MoneyUtil;
import com.veltalor.jw.widget.header.HeaderStyle;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RefundUI extends BaseActivity {
    private static final int[] refundCodes = new int[]{
            105004
    };

    @ViewInject(R.id.text_type_refund)
    private TextView mTextTitle;
    @ViewInject(R.id.text_max_price)
    private TextView mTextMaxPrice;
    @ViewInject(R.id.text_reson_title)
    private TextView mTextReasonTitle;
    @ViewInject(R.id.view_state_refund)
    private View mViewReFundState;

    /**
     * Type 2 comes only from state 2, type 3 from the money-only button in state 3 or 4, and type
     * 4 from the return button. A missing extra gives -1, and then no popups are created.
     */
    private int type;
    private int orderId;
    private int detailId;
    private int state;
    private float totalPrice;
    private float goodsPrice;
    private float coupon;

    @ViewInject(R.id.text_show_address)
    private TextView mRefundAddress;

    @ViewInject(R.id.text_state_refund)
    TextView mTextReFundState;
    @ViewInject(R.id.text_reason_refund)
    TextView mTextReFundReason;
    @ViewInject(R.id.view_reason_refund)
    View mViewReFundReason;
    @ViewInject(R.id.edit_price_refund)
    EditText mEditPrice;
    @ViewInject(R.id.edit_reson_refund)
    private EditText mEditNote;

    CheckListPopup stateDialog;
    CheckListPopup reasonDialog;

    /**
     * Fixed in initData for types 2 and 4; for type 3 it is read from the state popup at submit
     * time.
     */
    private String goodsState;
    private String refundReason;
    /**
     * Set by buildMaxPriceText and read by PriceTextWatcher as the cap.
     */
    double maxPrice;

    private OrderService orderService;

    @Event({R.id.view_state_refund, R.id.view_reason_refund, R.id.text_submit_refund, R.id.text_show_address})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.view_state_refund:
                // A popup exists only if the current type created it, so these null checks ignore
                // taps on rows that have no popup.
                if (stateDialog != null)
                    stateDialog.showMask();
                break;
            case R.id.view_reason_refund:
                if (reasonDialog != null)
                    reasonDialog.showMask();
                break;
            case R.id.text_show_address:
                BrowserUI.start(this, ApiUrls.RETURN_ADDRESS_URL, "退货地址");
                break;
            case R.id.text_submit_refund:
                // For type 3 the reason popup exists only after a goods state is picked, so before
                // that the reason stays null and the first check below fails.
                refundReason = reasonDialog != null ? reasonDialog.getSelectedValue() : null;
                if (type == 3) {
                    goodsState = stateDialog.getSelectedValue();
                }
                String refundMoney = mEditPrice.getText().toString();
                String explain = mEditNote.getText().toString();
                String refundType = "";
                // The refund type label comes from the order state, not from type; a state outside
                // 2 to 4 sends an empty label.
                switch (state) {
                    case 4:
                        refundType = "交易完成";
                        break;
                    case 3:
                        refundType = "已付款，已发货";
                        break;
                    case 2:
                        refundType = "已付款，未发货";
                        break;
                }
                // The checks run in this order and only the first missing value is reported; the
                // explanation may be empty.
                if (TextUtils.isEmpty(refundReason)) {
                    showToast("请选择退货原因");
                } else if (TextUtils.isEmpty(goodsState)) {
                    showToast("请选择货物状态");
                } else if (TextUtils.isEmpty(refundMoney)) {
                    showToast("请输入退款金额");
                } else {
                    orderService.submitRefund(refundType, refundReason, refundMoney, goodsState, explain, detailId, orderId);
                }
                break;
        }
    }

    /**
     * Binds listeners only to the popups initData created. For type 3 the reason popup is created
     * and bound later by StateSelectListener.
     */
    private void bindDialogs() {
        if (stateDialog != null) {
            stateDialog.setListener(new StateSelectListener(this));
        }
        if (reasonDialog != null) {
            reasonDialog.setListener(new RefundReasonListener(this));
        }
    }

    // Goods price minus the goods' share of the coupon
    private String buildMaxPriceText() {
        // Example: goodsPrice 60, totalPrice 100 and coupon 10 give 60 - 10 * (60 / 100) = 54. The
        // method also sets maxPrice, so it must run before the amount field and the watcher use
        // that value.
        maxPrice = MoneyUtil.subtract(goodsPrice,
                MoneyUtil.multiply(coupon,
                        MoneyUtil.divide(goodsPrice, totalPrice)));
        return "最多" + MoneyUtil.format(maxPrice) + "元";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_refund);
        registerMessages(refundCodes);
    }

    @Override
    protected boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 105004:
                // An arg1 above 0 counts as success; otherwise obj is shown as the error text.
                if (msg.arg1 > 0) {
                    showToast("退款申请成功");
                    // Broadcasts 105005 with the detail id, and result 1 makes AfterServiceUI
                    // finish too.
                    MessageDispatcher.dispatch(105005, detailId);
                    setResult(1);
                    finish();
                } else {
                    showToast((String) msg.obj);
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void initData() {
        orderService = OrderService.getInstance();
        detailId = getIntent().getIntExtra("detailId", -1);
        orderId = getIntent().getIntExtra("orderId", -1);
        type = getIntent().getIntExtra("type", -1);
        state = getIntent().getIntExtra("state", -1);
        coupon = getIntent().getFloatExtra("coupon", -1);
        totalPrice = getIntent().getFloatExtra("totalPrice", -1);
        goodsPrice = getIntent().getFloatExtra("goodsPrice", -1);

        setHeaderStyle(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        switch (type) {
            case 2:
                getHeaderBar().getTitleView().setText("申请退款");
                mTextTitle.setText("仅退款");
                mTextReasonTitle.setText("退款原因");
                mViewReFundState.setVisibility(View.GONE);
                goodsState = "未收到货";

                reasonDialog = new CheckListPopup(this, "请选择退货原因", new String[]{
                        "缺货", "协商一致退款", "未按约定时间发货", "拍错/多拍/不想要", "其他"
                });
                break;
            case 3:
                getHeaderBar().getTitleView().setText("申请退款");
                mTextTitle.setText("仅退款");
                mTextReasonTitle.setText("退款原因");
                // The reason row stays hidden until a goods state is chosen, at which point
                // StateSelectListener shows it.
                mViewReFundReason.setVisibility(View.GONE);

                stateDialog = new CheckListPopup(this, "请选择货物状态", new String[]{
                        "未收到货", "已收到货"
                });
                break;
            case 4:
                getHeaderBar().getTitleView().setText("申请退货退款");
                mTextTitle.setText("退货退款");
                mTextReasonTitle.setText("退货原因");
                mViewReFundState.setVisibility(View.GONE);

                goodsState = "已收到货";
                reasonDialog = new CheckListPopup(this, "请选择退货原因", new String[]{
                        "尺寸/规格不符", "拍错/效果不好/不喜欢", "颜色/款式/包装与商品描述不符",
                        "收到的商品少件/破损/变形", "卖家发错货", "其他"
                });

                break;
        }
        bindDialogs();
        mTextMaxPrice.setText(buildMaxPriceText());
        // The amount is filled before the watcher is added, so this initial text is not checked
        // against the cap.
        mEditPrice.setText(maxPrice + "");
        mEditPrice.addTextChangedListener(new PriceTextWatcher(this));
    }

}
