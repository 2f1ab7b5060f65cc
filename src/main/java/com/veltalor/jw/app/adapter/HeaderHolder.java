/*
 * Holds the name text view of a section header row, so an adapter can set it without repeating the
 * lookup.
 */
package com.veltalor.jw.app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public HeaderHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.text_name_header);
    }

}
