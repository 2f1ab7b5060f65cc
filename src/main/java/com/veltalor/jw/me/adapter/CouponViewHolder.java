/*
 * Binds one coupon row and handles taps on it. bind fills in the amount, name, minimum spend and
 * expiry text, and sizes the amount by its length. It then shows either an overdue mark or a radio
 * state, depending on the adapter's overAmount. In selection mode a tap marks this coupon
 * selected, clears the others, finishes the hosting activity and dispatches message 103006 with
 * the coupon.
 */
package com.veltalor.jw.me.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.model.Coupon;
import com.veltalor.jw.util.DensityUtil;
import com.veltalor.jw.util.MoneyFormatter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

class CouponViewHolder extends RecyclerView.ViewHolder {

    final CouponAdapter adapter;

    @ViewInject(R.id.amount)
    private TextView mAmount;

    @ViewInject(R.id.currency_sign)
    private TextView mSign;

    @ViewInject(R.id.coupon_name)
    private TextView mCouponName;

    @ViewInject(R.id.status)
    private ImageView mStatus;

    @ViewInject(R.id.description)
    private TextView mDescription;

    @ViewInject(R.id.expire_date)
    private TextView mExpireDate;

    private Coupon coupon;

    public CouponViewHolder(CouponAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // xUtils fills the @ViewInject fields and binds the @Event handler from the row view.
        x.view().inject(this, view);
    }

    @Event({R.id.root_view, R.id.delete})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_view:
                // When overAmount is not positive, row taps do nothing.
                if (adapter.overAmount > 0) {
                    coupon.setSelected(true);
                    for (Coupon tmp : adapter.coupons) {
                        // Clears the selected flag on every coupon whose id differs from the
                        // tapped one.
                        if (tmp.getCouponId() != coupon.getCouponId()) {
                            tmp.setSelected(false);
                        }
                    }
                    // Rebinds all rows so the radio icons match the new flags.
                    adapter.notifyDataSetChanged();

                    // Finishing and dispatching happen only when the adapter context is an
                    // Activity; otherwise only the flags change.
                    if (adapter.context instanceof Activity) {
                        ((Activity) adapter.context).finish();
                        MessageDispatcher.dispatch(103006, coupon);
                    }
                }
                break;
        }
    }

    public void bind(Coupon coupon) {
        this.coupon = coupon;

        mAmount.setText(MoneyFormatter.format(coupon.getAmount()));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSign.getLayoutParams();
        // Text under 3 characters, such as "50", gets 58sp and an 8dp bottom margin on the
        // currency sign; "100" gets 40sp and a 2dp margin.
        if (mAmount.getText().length() < 3) {
            mAmount.setTextSize(58);
            params.setMargins(
                    DensityUtil.dip2px(adapter.context, 13.3f),
                    0, 0,
                    DensityUtil.dip2px(adapter.context, 8)
            );
        } else {
            mAmount.setTextSize(40);
            params.setMargins(
                    DensityUtil.dip2px(adapter.context, 13.3f),
                    0, 0,
                    DensityUtil.dip2px(adapter.context, 2)
            );
        }

        mCouponName.setText(coupon.getCouponName());
        // Shows the coupon's own minimum spend, formatted the same way as the amount.
        mDescription.setText(String.format("•满%s元可使用", MoneyFormatter.format(coupon.getOverAmount())));
        mExpireDate.setText(String.format("•有效期至：%s", coupon.getExpireDT()));

        // With overAmount at 0, status -1 shows the overdue image; any other status hides the icon
        // but keeps its space.
        if (adapter.overAmount == 0) {
            if (coupon.getStatus() == -1) {
                mStatus.setVisibility(View.VISIBLE);
                mStatus.setImageResource(R.drawable.coupon_overdue);
            } else {
                mStatus.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any non-zero overAmount shows a radio icon; visibility is not touched in this
            // branch.
            if (coupon.isSelected()) {
                mStatus.setImageResource(R.drawable.common_radio_checked);
            } else {
                mStatus.setImageResource(R.drawable.common_radio_unchecked);
            }
        }

    }
}
