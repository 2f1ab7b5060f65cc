/*
 * RecyclerView adapter for a coupon list. CouponViewHolder reads its package-private fields
 * directly. overAmount picks the mode: at 0 the list is plain, with an overdue mark on expired
 * coupons. At a positive value, tapping a row selects that coupon, finishes the hosting activity
 * and dispatches the choice.
 */
package com.veltalor.jw.me.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.me.model.Coupon;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Coupon> coupons;
    double overAmount;

    public CouponAdapter(Context context, List<Coupon> coupons, double overAmount) {
        this.context = context;
        this.coupons = coupons;
        this.overAmount = overAmount;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root layout attributes of item_coupon are not
        // applied from the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_coupon, null);
        return new CouponViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CouponViewHolder holder = (CouponViewHolder) viewHolder;
        holder.bind(coupons.get(i));
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }
}
