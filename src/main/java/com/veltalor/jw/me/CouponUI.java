/*
 * Shows the cached coupons, either all of them or only those usable against an amount passed in
 * through start. initIntentData reads the amount, initView builds the adapter from CouponCache,
 * wraps it, attaches an inflated header and asks the cache to refresh when it reports expiry.
 * handleMessage then redraws the list and hides the loading view when 103005 arrives.
 * updateEmptyView ties the empty view's visibility to the adapter's item count after each change.
 */
package com.veltalor.jw.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.veltalor.jw.R;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.me.account.CouponCache;
import com.veltalor.jw.me.adapter.CouponAdapter;
import com.veltalor.jw.widget.header.HeaderStyle;
import com.veltalor.jw.widget.recycler.HeaderAttacher;
import com.veltalor.jw.widget.recycler.WrapperAdapter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CouponUI extends BaseActivity {
    /**
     * 102004 closes the screen; 103005 carries the coupon refresh result.
     */
    private static final int[] messageCodes = {102004, 103005};
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.empty_view)
    private View mEmptyView;
    @ViewInject(R.id.layout_loading)
    private View mLayoutLoading;
    private CouponAdapter adapter;
    /**
     * Amount read from the intent; 0 is also the default when the extra is missing, so a plain
     * launch lists every coupon.
     */
    private double overAmount;

    private void updateEmptyView() {
        mEmptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Launch helper: the amount travels as the over_amount double extra that initIntentData reads
     * back.
     */
    public static void start(Context context, double overAmount) {
        Intent intent = new Intent(context, CouponUI.class);
        intent.putExtra("over_amount", overAmount);
        context.startActivity(intent);
    }

    @Event({R.id.id_action_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_action_back:
                break;
        }
    }

    @Override
    protected void initIntentData() {
        overAmount = getIntent().getDoubleExtra("over_amount", 0);
    }

    @Override
    protected void initView() {
        setHeaderStyle(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeaderBar().getTitleView().setText("优惠券");
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.custom_coupon_list_header, null, false);
        // Injects with this activity as the target against the header view, so annotated members
        // are also looked up inside the header.
        x.view().inject(this, mHeaderView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // a zero amount lists every coupon, otherwise only the usable ones
        if (overAmount == 0) {
            adapter = new CouponAdapter(this, CouponCache.getCoupons(), overAmount);
        } else {
            adapter = new CouponAdapter(this, CouponCache.getUsableCoupons(overAmount), overAmount);
        }
        WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        HeaderAttacher.addHeaderView(mRecyclerView, mHeaderView);
        // When the cache is expired a refresh is requested and any cached coupons stay on screen;
        // the loading view appears only if the adapter has none, and the 103005 case hides it
        // again.
        if (CouponCache.isExpired()) {
            CouponCache.requestCoupons(0);
            if (adapter.getItemCount() == 0) {
                mLayoutLoading.setVisibility(View.VISIBLE);
            }
        }
        updateEmptyView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_coupon);
        registerMessages(messageCodes);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 102004:
                finish();
                break;
            case 103005:
                if (msg.arg1 == 1) {
                    // A filtered adapter has its list cleared and refilled from
                    // getUsableCoupons(overAmount); an unfiltered one is only notified, so it
                    // shows whatever its list from getCoupons() now holds.
                    if (overAmount != 0) {
                        adapter.getCoupons().clear();
                        adapter.getCoupons().addAll(CouponCache.getUsableCoupons(overAmount));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // Any arg1 other than 1 shows the message text and leaves the list as it was.
                    showToast((String) msg.obj);
                }
                // Both outcomes hide the loading view and recompute the empty view.
                mLayoutLoading.setVisibility(View.GONE);
                updateEmptyView();
                break;
        }
        return super.handleMessage(msg);
    }
}
