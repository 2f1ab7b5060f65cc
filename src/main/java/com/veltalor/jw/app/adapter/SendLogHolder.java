/*
 * Row holder for SendLogAdapter that looks up the marker image, spacer view, content text and date
 * text once, so onBindViewHolder can style and fill them. It also keeps a reference to its
 * adapter.
 */
package com.veltalor.jw.app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;

public class SendLogHolder extends RecyclerView.ViewHolder {

    public ImageView pointImage;
    public View blankView;
    public TextView contentText;
    public TextView dateText;

    final SendLogAdapter adapter;

    public SendLogHolder(SendLogAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        pointImage = (ImageView) itemView.findViewById(R.id.img_point_sendlog);
        blankView = itemView.findViewById(R.id.view_blank);
        contentText = (TextView) itemView.findViewById(R.id.text_content);
        dateText = (TextView) itemView.findViewById(R.id.text_date);
    }

}
