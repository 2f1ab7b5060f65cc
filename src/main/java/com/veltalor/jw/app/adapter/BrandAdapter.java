/*
 * Shows brands as a list inside a BrandPopup, one row per brand with its name and a check image.
 * The adapter holds selectedIndex and the popup, and BrandHolder updates selectedIndex on click
 * and reports the chosen brand id back to the popup, so the two classes share that state. The
 * check appears on the selected row, or on the only row when the list has a single brand.
 */
package com.veltalor.jw.app.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.widget.popup.BrandPopup;
import com.veltalor.jw.home.model.Brand;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    BrandPopup popupWindow;
    /**
     * Starts at 0, so the first brand shows as selected before any click.
     */
    int selectedIndex = 0;
    List<Brand> brands;

    public BrandAdapter(Context context, BrandPopup popupWindow, List<Brand> brands) {
        this.context = context;
        this.popupWindow = popupWindow;
        this.brands = brands;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list instead of an exception.
        return brands == null ? 0 : brands.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_popw_brand, parent, false);
        return new BrandHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BrandHolder brandViewHolder = (BrandHolder) holder;
        // Stored so BrandHolder.onClick knows which brand its row shows; it is the bind position
        // and is updated on every rebind.
        brandViewHolder.position = position;
        brandViewHolder.brandName.setText(brands.get(position).getBrandName());
        // Every branch sets the visibility because holders are reused; with one brand the check
        // stays visible even if selectedIndex points elsewhere.
        if (selectedIndex != position) {
            if (getItemCount() != 1) {
                brandViewHolder.selectedImage.setVisibility(View.GONE);
            } else {
                brandViewHolder.selectedImage.setVisibility(View.VISIBLE);
            }
        } else {
            brandViewHolder.selectedImage.setVisibility(View.VISIBLE);
        }
    }


}
