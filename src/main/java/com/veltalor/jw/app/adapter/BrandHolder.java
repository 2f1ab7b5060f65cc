/*
 * Row holder for BrandAdapter that handles taps on a brand row: it moves the adapter's selection,
 * dismisses the popup and passes the brand id to it.
 */
package com.veltalor.jw.app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;

public class BrandHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView brandName;
    public ImageView selectedImage;
    /**
     * Stays -1 until BrandAdapter binds the holder, and clicks are ignored while it is -1.
     */
    public int position = -1;
    final BrandAdapter adapter;

    public BrandHolder(BrandAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        selectedImage = (ImageView) itemView.findViewById(R.id.img_selected_brand_pop);
        brandName = (TextView) itemView.findViewById(R.id.text_name_brand_pop);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (position != -1) {
            // Rebinding the old row first hides its check; after the index moves, rebinding the
            // new row shows it.
            adapter.notifyItemChanged(adapter.selectedIndex);
            adapter.selectedIndex = position;
            adapter.notifyItemChanged(adapter.selectedIndex);
            adapter.popupWindow.dismiss();
            // The id is read from the adapter's list at this holder's bound position.
            adapter.popupWindow.onBrandSelected(adapter.brands.get(position).getBrandId());
        }
    }

}
