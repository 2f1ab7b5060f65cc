/*
 * Shows a list of logistics trace entries, each with its text and time. The first row is styled as
 * the current entry, with the spacer view shown, the serve_point1 marker and green text. Every
 * other row uses the plain marker and textcolor4. Both branches set all four styled properties,
 * since a recycled holder may come from the other kind of row.
 */
package com.veltalor.jw.app.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.model.LogisticsTrace;

import java.util.List;

public class SendLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<LogisticsTrace> entries;

    public SendLogAdapter(Context context, List<LogisticsTrace> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        // One row per entry in the list passed in.
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_sendlog, parent, false);
        return new SendLogHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SendLogHolder sendLogHolder = (SendLogHolder) holder;

        // Position 0 is the first entry of the list as given; this adapter does no sorting.
        if (position == 0) {
            sendLogHolder.blankView.setVisibility(View.VISIBLE);
            sendLogHolder.pointImage.setImageResource(R.drawable.serve_point1);
            sendLogHolder.contentText.setTextColor(ContextCompat.getColor(context, R.color.green_text));
            sendLogHolder.dateText.setTextColor(ContextCompat.getColor(context, R.color.green_text));
        } else {
            sendLogHolder.blankView.setVisibility(View.GONE);
            sendLogHolder.pointImage.setImageResource(R.drawable.serve_point);
            sendLogHolder.contentText.setTextColor(ContextCompat.getColor(context, R.color.textcolor4));
            sendLogHolder.dateText.setTextColor(ContextCompat.getColor(context, R.color.textcolor4));
        }

        // Content text and time are set after the styling, for every row.
        sendLogHolder.contentText.setText(entries.get(position).getContext());
        sendLogHolder.dateText.setText(entries.get(position).getFtime());


    }

}
