/*
 * Shows the personal-center tab. onResume switches between the logged-out panel and the logged-in
 * panel with the user name, and refreshes the coupon label. Clicks fall into two groups: share,
 * customer service, settings, login and register work for anyone, while the user-info items need a
 * logged-in session and send others to the password login screen. A coupon message registered in
 * onCreate refreshes the count when it reports success.
 */
package com.veltalor.jw.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.AddressActivity;
import com.veltalor.jw.app.activity.GoodsFavoriteActivity;
import com.veltalor.jw.app.activity.OpinionActivity;
import com.veltalor.jw.app.activity.OrderActivity;
import com.veltalor.jw.common.helper.ShareHelper;
import com.veltalor.jw.common.ui.BaseFragment;
import com.veltalor.jw.me.CouponUI;
import com.veltalor.jw.me.IdentityUI;
import com.veltalor.jw.me.PwdLoginUI;
import com.veltalor.jw.me.RegisterUI;
import com.veltalor.jw.me.account.CouponCache;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.more.SettingUI;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MeUI extends BaseFragment {
    @ViewInject(R.id.view_nologin)
    private View mViewUnLogin;
    @ViewInject(R.id.view_login_center)
    private View mViewLogin;
    @ViewInject(R.id.text_username_center)
    private TextView mTextUser;
    @ViewInject(R.id.coupon_info)
    private TextView mCouponInfo;

    @Event(value = {
            R.id.share,
            R.id.contact_customer_service,
            R.id.setting,
            R.id.btn_login_center,
            R.id.btn_regist_center
    })
    private void onClick(View v){
        switch (v.getId()){
            case R.id.btn_login_center:
                startActivity(new Intent(getActivity(), PwdLoginUI.class));
                break;
            case R.id.btn_regist_center:
                startActivity(new Intent(getActivity(), RegisterUI.class));
                break;
            case R.id.setting:
                getHostActivity().startActivity(new Intent(getHostActivity(), SettingUI.class));
                break;
            case R.id.contact_customer_service:
                // Opens a confirmation dialog first. The number goes to CallServiceListener, which
                // runs on confirm; cancel only dismisses.
                callCustomerService("4000000100");
                break;
            case R.id.share:
                ShareHelper.showPromotion();
                break;
        }
    }

    private void callCustomerService(String number) {
        new AlertDialogBuilder(getHostActivity())
                .setTitleText(getString(R.string.alert_title_2))
                .setMessageText("400-000-0100")
                .setConfirmText("呼叫").setCancelButtonVisible(true).setConfirmListener(
                new CallServiceListener(this,number))
                .setCancelListener(new DialogDismissListener(this)).show();

    }

    @Event(value = {
            R.id.text_order_center,
            R.id.text_collect_center,
            R.id.coupon_info,
            R.id.text_address_center,
            R.id.text_identity_center,
            R.id.text_opinion_center
    })
    private void onUserInfoClick(View v){
        // Checked once per click before the switch, so every item in this group is gated on login.
        if (! UserSession.isLoggedIn()) {
            startActivity(new Intent(getActivity(), PwdLoginUI.class));
        } else {
            switch (v.getId()){
                case R.id.text_order_center:
                    startActivity(new Intent(getHostActivity(), OrderActivity.class));
                    break;
                case R.id.text_collect_center:
                    startActivity(new Intent(getHostActivity(), GoodsFavoriteActivity.class));
                    break;
                case R.id.coupon_info:
                    CouponUI.start(getActivity(),0.0);
                    break;
                case R.id.text_address_center:
                    Intent intent = new Intent(getHostActivity(), AddressActivity.class);
                    intent.putExtra("type", 1);
                    getHostActivity().startActivity(intent);
                    break;
                case R.id.text_identity_center:
                    startActivity(new Intent(getActivity(), IdentityUI.class));
                    break;
                case R.id.text_opinion_center:
                    startActivity(new Intent(getHostActivity(), OpinionActivity.class));
                    break;
            }
        }
    }

    /**
     * The only code registered. handleMessage refreshes the coupon label when it arrives with arg1
     * of 1.
     */
    private final static int[] messageCodes = {
            103005
    };

    private void refreshCouponInfo() {
        if (UserSession.isLoggedIn()) {
            // Example: with three cached coupons the label shows 3 in parentheses; logged out, it
            // shows no count.
            mCouponInfo.setText(String.format("优惠券(%s)", CouponCache.getCoupons().size()));
        } else {
            mCouponInfo.setText("优惠券");
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 103005:
                if (message.arg1 == 1) {
                    refreshCouponInfo();
                }
        }
        return super.handleMessage(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageCodes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated against the container without attaching, so layout params come from the
        // container.
        View rootView = inflater.inflate(R.layout.ui_me, container, false);
        x.view().inject(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserSession.isLoggedIn()) {
            mViewUnLogin.setVisibility(View.GONE);
            mViewLogin.setVisibility(View.VISIBLE);
            // getCurrentUser is read only when isLoggedIn is true.
            mTextUser.setText(UserSession.getCurrentUser().getUserName());
        } else {
            mViewUnLogin.setVisibility(View.VISIBLE);
            mViewLogin.setVisibility(View.GONE);
        }
        // Runs on every resume so the label follows a login or logout done on another screen.
        refreshCouponInfo();
    }
}
