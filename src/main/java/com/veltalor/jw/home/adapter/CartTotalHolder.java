/*
 * Binds the price summary row of one shop group and runs checkout from its submit button. bind
 * shows the piece count and goods amount. Using two configured limits, it either shows a tip and
 * disables submit, or hides the tip and enables submit. onClick checks the same limits, then takes
 * the selected goods of this row's group from CartCache. It rejects the minimum-order case, and
 * for goods whose overseas flag is 1 or 2 it requires an identity on file. Only then does it ask
 * OrderService to validate the order.
 */
package com.veltalor.jw.home.adapter;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.booter.App;
import com.veltalor.jw.common.helper.StatManager;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.config.CacheConfig;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.home.model.PriceSummary;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.me.account.IdentityCache;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.order.OrderService;
import com.veltalor.jw.util.ActivityUtil;
import com.veltalor.jw.util.CartCounter;
import com.veltalor.jw.util.MoneyUtil;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

class CartTotalHolder extends RecyclerView.ViewHolder {

    final CartAdapter adapter;

    @ViewInject(R.id.total_amount)
    private TextView mTotalAmount;

    @ViewInject(R.id.tax_amount)
    private TextView mTaxAmount;

    @ViewInject(R.id.goods_total_amount)
    private TextView mGoodsAmount;

    @ViewInject(R.id.text_totalnum_cart)
    private TextView mTotalNum;

    @ViewInject(R.id.view_alert_cart)
    private View mLayoutTips;

    @ViewInject(R.id.text_alert_cart)
    private TextView mTips;

    @ViewInject(R.id.btn_submit_cart)
    private View mSubmit;

    @ViewInject(R.id.total_amount_text)
    private TextView mTotalAmountText;

    @ViewInject(R.id.tax_amount_text)
    private TextView mTaxAmountText;

    /**
     * Summary from the last bind; onClick reads its amount, count and name.
     */
    private PriceSummary total;

    public CartTotalHolder(CartAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        x.view().inject(this, itemView);
    }

    @Event(R.id.btn_submit_cart)
    private void onClick(View v) {
        // Logged-out users are sent to the password login screen and nothing else happens.
        if (!UserSession.isLoggedIn()) {
            adapter.context.startActivity(new Intent(adapter.context, PwdLoginUI.class));
        } else {
            // At or above maxOrderAmount the click does nothing here, matching the disabled button
            // that bind sets.
            if (total.getAmount() < CacheConfig.maxOrderAmount) {
                // Blocked when the amount is above singlePieceAmount with more than one piece,
                // matching the tip that bind shows.
                if (!(total.getAmount() > CacheConfig.singlePieceAmount && total.getCount() > 1)) {
                    // Goods are looked up by the summary's name through getSelectedByWarehouse, so
                    // only this row's selected goods are submitted.
                    List<CartGoodsModel> selectedGoods = CartCache.getSelectedByWarehouse(total.getName());
                    if (!StringUtils.isEmpty(selectedGoods)) {
                        double allPrice = CartCounter.getTotalPrice(selectedGoods);
                        // A getTotalPrice result of -1.0 is answered with the minimum-order toast
                        // and no submission.
                        if (allPrice == -1.0) {
                            App.showToast("满30元才能下单哟~");
                        } else {
                            // The overseas flag of the first selected good decides the path for
                            // the whole list.
                            int isOverseas = selectedGoods.get(0).getIsOverseas();
                            switch (isOverseas) {
                                case 1:
                                case 2:
                                    // With flag 1 or 2 and no identity in IdentityCache, a dialog
                                    // offers to add one and no order is validated.
                                    if (IdentityCache.getIdentities().size() == 0) {
                                        new AlertDialogBuilder(adapter.context).setTitleText(adapter.context.getString(R.string.alert_title_3))
                                                .setMessageText(adapter.context.getString(R.string.btn_identity_alert))
                                                .setCancelButtonVisible(true).setConfirmText("马上认证").setConfirmListener(new CartTotalIdentityListener(this))
                                                .setCancelListener(new CartTotalCancelListener(this)).show();
                                    } else {
                                        int memberId = UserSession.getUserId();
                                        Activity activity = App.getTopActivity();
                                        // Progress and the tracking event need a live BaseActivity
                                        // on top; the validation call below runs even when there
                                        // is none.
                                        if (ActivityUtil.isAlive(activity)) {
                                            if (activity instanceof BaseActivity) {
                                                ((BaseActivity) activity).showProgress();
                                                StatManager.trackEvent(activity, "立即结算");
                                            }
                                        }
                                        // Both branches build the same submission from the
                                        // selected goods and the user id.
                                        OrderService.getInstance().validateGoods(CartCounter.buildOrderSubmit(selectedGoods, 0.0, null, memberId, -1, -1));
                                    }
                                    break;
                                case 0:
                                default:
                                    // Flag 0 and any unknown value skip the identity check.
                                    int memberId = UserSession.getUserId();
                                    Activity activity = App.getTopActivity();
                                    if (ActivityUtil.isAlive(activity)) {
                                        if (activity instanceof BaseActivity) {
                                            ((BaseActivity) activity).showProgress();
                                            StatManager.trackEvent(activity, "立即结算");
                                        }
                                    }
                                    OrderService.getInstance().validateGoods(CartCounter.buildOrderSubmit(selectedGoods, 0.0, null, memberId, -1, -1));
                                    break;
                            }

                        }
                    } else {
                        App.showToast("请先选择商品");
                    }
                }
            }
        }
    }

    /**
     * At or above maxOrderAmount, or above singlePieceAmount with more than one piece, the tip is shown
     * and checkout is disabled. Otherwise the tip is hidden and the button enabled again for
     * reused rows.
     */
    public void bind(PriceSummary total) {
        if (total != null){
            this.total = total;
            mTotalNum.setText(total.getCount() + "件");
            mGoodsAmount.setText(MoneyUtil.format(total.getAmount()));
            if (total.getAmount() < CacheConfig.maxOrderAmount) {
                // Worked case, if singlePieceAmount were 1000 and maxOrderAmount 2000: 1500 over 2
                // pieces shows price_max_ and disables submit. 1500 for 1 piece, or 800 for 3
                // pieces, enables it. 2000 or more shows price_max.
                if (total.getAmount() > CacheConfig.singlePieceAmount && total.getCount() > 1) {
                    mLayoutTips.setVisibility(View.VISIBLE);
                    mTips.setText(R.string.price_max_);
                    mSubmit.setEnabled(false);
                }else{
                    mLayoutTips.setVisibility(View.GONE);
                    mSubmit.setEnabled(true);
                }
            }else{
                mLayoutTips.setVisibility(View.VISIBLE);
                mTips.setText(R.string.price_max);
                mSubmit.setEnabled(false);
            }
        }
    }
}
