/*
 * Holds the views of one category row and fills its flow layout with one tappable text tag per
 * child category of the row's node.
 */
package com.veltalor.jw.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.home.model.CategoryNode;
import com.veltalor.jw.widget.FlowLayout;

import java.util.List;

public class TypeHolder extends RecyclerView.ViewHolder {

    public FlowLayout flowLayout;
    public ImageView image;
    public TextView titleView;
    final TypeAdapter adapter;

    public TypeHolder(TypeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        image = view.findViewById(R.id.img);
        flowLayout = view.findViewById(R.id.flowlayout);
        titleView = view.findViewById(R.id.title);
        // Marks the holder non-recyclable, so RecyclerView does not reuse it for another position.
        setIsRecyclable(false);
    }

    public void bindTags() {
        // Clearing first keeps a second bind from appending the same tags again.
        flowLayout.removeAllViews();
        // The node comes from getAdapterPosition, so this must run while the holder is bound, as
        // onBindViewHolder calls it.
        CategoryNode node = adapter.types.get(getAdapterPosition());
        List<CategoryNode> nodes = node.getChild();
        for (CategoryNode child : nodes) {
            TextView textView = new TextView(adapter.context);
            textView.setBackgroundResource(R.color.transparent);
            int verticalPadding = adapter.context.getResources().getDimensionPixelSize(R.dimen.padding_normal);
            int horizontalPadding = adapter.context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setGravity(Gravity.CENTER);
            textView.setText(child.getTypeName().trim());
            // setTextSize with a bare number uses sp units.
            textView.setTextSize(14);
            textView.setTag(child);
            // All tags share the adapter's listener, which reads the child from the tag set above.
            textView.setOnClickListener(adapter.itemClickListener);
            flowLayout.addView(textView);
        }
    }
}
