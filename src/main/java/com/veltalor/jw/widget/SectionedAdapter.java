/*
 * Lays out sections as one flat list in which each section is a header followed by its items.
 * getItemCount rebuilds a map from header positions to section indexes. View types, span sizes,
 * binding and header search all read that map, so they follow the section counts as of the last
 * getItemCount call. Subclasses supply the counts and create and bind the holders.
 */
package com.veltalor.jw.widget;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import java.util.Map;

public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    GridLayoutManager layoutManager;
    /**
     * Keys are the adapter positions of headers and values their section index; the items between
     * two keys belong to the lower key's section.
     */
    private final ArrayMap<Integer, Integer> sectionStarts = new ArrayMap<>();

    public abstract VH createViewHolder(ViewGroup parent, boolean header);

    public abstract void bindHeader(VH holder, int section);

    public abstract void bindItem(VH holder, int section, int position, int absolutePosition);

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    /**
     * Returns {section, index within section} from the largest header position below position. The
     * loop relies on ArrayMap ordering keys by hash code, which for an Integer is its value. With
     * sections of 2 and 3 items the headers sit at 0 and 3, so position 5 gives start 3, section 1
     * and index 5 - 3 - 1 = 1. Position must be an item, not a header.
     */
    private int[] resolvePosition(int position) {
        int[] result;
        synchronized (this.sectionStarts) {
            Integer start = Integer.valueOf(-1);
            for (Integer num : this.sectionStarts.keySet()) {
                if (position <= num.intValue()) {
                    break;
                }
                start = num;
            }
            result = new int[]{this.sectionStarts.get(start).intValue(), (position - start.intValue()) - 1};
        }
        return result;
    }

    @Override
    public final int getItemCount() {
        this.sectionStarts.clear();
        int count = 0;
        int entry = 0;
        // Each section takes one header slot plus its items; with counts 2 and 3 the map becomes
        // {0: 0, 3: 1} and the total is 7.
        while (entry < getSectionCount()) {
            this.sectionStarts.put(Integer.valueOf(count), Integer.valueOf(entry));
            count += getSectionItemCount(entry) + 1;
            entry++;
        }
        return count;
    }

    @Override
    @Deprecated
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        return 1;
    }

    @Override
    @Deprecated
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType == 0);
    }

    /**
     * Null clears the reference and installs no lookup. A non-null manager gets a
     * SectionSpanSizeLookup, which reads this field back for the span count.
     */
    public final void setLayoutManager(@Nullable GridLayoutManager lm) {
        this.layoutManager = lm;
        if (lm != null) {
            lm.setSpanSizeLookup(new SectionSpanSizeLookup(this));
        }
    }

    @Override
    @Deprecated
    public final void onBindViewHolder(VH holder, int position) {
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            // Grid params stay; the span size lookup lets headers fill a whole row.
            layoutParams = null;
        } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        } else {
            layoutParams = null;
        }
        if (isHeaderPosition(position)) {
            if (layoutParams != null) {
                layoutParams.setFullSpan(true);
            }
            bindHeader(holder, this.sectionStarts.get(Integer.valueOf(position)).intValue());
        } else {
            if (layoutParams != null) {
                layoutParams.setFullSpan(false);
            }
            int[] indices = resolvePosition(position);
            // The last argument is the item's index among the items of all sections, headers left
            // out.
            bindItem(holder, indices[0], indices[1], position - (indices[0] + 1));
        }
        // Setting the params back makes the view request a layout, so the full-span change takes
        // effect.
        if (layoutParams != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    public final boolean isHeaderPosition(int position) {
        return this.sectionStarts.get(Integer.valueOf(position)) != null;
    }

    public int getHeaderPosition(int section) {
        for (Map.Entry<Integer, Integer> entry : this.sectionStarts.entrySet()) {
            if (section == entry.getValue().intValue()) {
                return entry.getKey().intValue();
            }
        }
        // An unknown section also yields 0, the same as the first header's position.
        return 0;
    }
}
