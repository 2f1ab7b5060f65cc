/*
 * Lists top-level categories; each row shows the category's title, its image and a flow of
 * child-category tags built by TypeHolder.bindTags. Row count and content come from the types
 * list. Every child tag shares the one TypeClickListener, which opens the goods list for the
 * tapped child. Images load through KJBitmap, with TypeImageCallback showing a default image when
 * a load fails.
 */
package com.veltalor.jw.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.common.device.DeviceInfo;
import com.veltalor.jw.home.model.CategoryNode;
import com.veltalor.jw.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class TypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SparseBooleanArray selectedStates = new SparseBooleanArray();
    private List<Object> items = new ArrayList<>();
    private KJBitmap bitmapLoader;
    Context context;
    List<CategoryNode> types;
    /**
     * One listener instance serves every child tag; it reads the CategoryNode from the tapped
     * view's tag.
     */
    View.OnClickListener itemClickListener = new TypeClickListener(this);

    public TypeAdapter(Context context, List<CategoryNode> types) {
        this.context = context;
        bitmapLoader = new KJBitmap();
        this.types = types;
        for (int i = 0; i < types.size(); i++) {
            selectedStates.append(i, false);
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_type, parent, false);
        return new TypeHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        TypeHolder holder = (TypeHolder) baseHolder;
        holder.itemView.setTag(types.get(position)); // 父item
        // Category names are trimmed before display, as are child names in bindTags.
        holder.titleView.setText(types.get(position).getTypeName().trim());
        holder.bindTags(); // 填充子标签
        if (StringUtils.isEmpty(types.get(position).getImg())) {
            // an invalid address makes the load fail so the callback shows the default image
            bitmapLoader.display(holder.image,
                    types.get(position).getImg() + "http", new TypeImageCallback(this, holder.image));
        } else {
            // Non-empty image addresses load with the device width as both size limits.
            bitmapLoader.display(holder.image, types.get(position).getImg(),
                    DeviceInfo.getWidth(), DeviceInfo.getWidth());
        }
    }

}
