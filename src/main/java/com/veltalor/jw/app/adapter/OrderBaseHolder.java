/*
 * Common base holder type that lets OrderAdapter create and cast header and item holders through
 * one type.
 */
package com.veltalor.jw.app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class OrderBaseHolder extends RecyclerView.ViewHolder {

    public OrderBaseHolder(View itemView) {
        super(itemView);
    }

}
