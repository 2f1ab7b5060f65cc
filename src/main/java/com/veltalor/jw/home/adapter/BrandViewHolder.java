/*
 * Holds the single text view of a brand list row and, for item rows only, opens GoodsActivity for
 * the Brand stored in the row's tag_position tag.
 */
package com.veltalor.jw.home.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsActivity;
import com.veltalor.jw.home.model.Brand;

public class BrandViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener {

    final BrandSectionAdapter adapter;
    public TextView nameView;
    boolean showHeader;

    public BrandViewHolder(BrandSectionAdapter adapter, View itemView, boolean showHeader) {
        super(itemView);
        this.adapter = adapter;
        nameView = itemView.findViewById(R.id.text_allbrand);
        this.showHeader = showHeader;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Header rows get no Brand under tag_position, so only item rows react; the brand id and
        // name travel as the brandId and title extras.
        if (!showHeader) {
            Brand brand = (Brand) v.getTag(R.id.tag_position);
            Intent intent = new Intent(adapter.context, GoodsActivity.class);
            intent.putExtra("brandId", brand.getBrandId());
            intent.putExtra("title", brand.getBrandName());
            adapter.context.startActivity(intent);
        }
    }
}
