/*
 * Presents headers, then the inner adapter's rows, then footers as one list. Positions and view
 * types are translated both ways. Fixed views get reserved negative types and a FixedHolder;
 * everything else goes to the inner adapter with the header count subtracted. An observer on the
 * inner adapter forwards its change events shifted past the headers.
 */
package com.veltalor.jw.widget.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter and puts header views before its rows and footer views after them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    // Header i uses type MIN_VALUE + i, and footer j uses MIN_VALUE / 2 + j, that is -1073741824 +
    // j. The inner adapter's own types must stay outside these ranges.
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        this.inner = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Shifting by the header count keeps inner positions aligned: with 2 headers, an
                // insert of 3 at 0 becomes an insert at 2.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is passed on as a full refresh rather than translated.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        // Adding a view shifts every later position, hence the full refresh.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    /**
     * The first footer, or null without one.
     */
    public View getFooterView() {
        return footers.isEmpty() ? null : footers.get(0);
    }

    public boolean isHeaderOrFooter(int position) {
        // For example, with 2 headers and 5 rows, positions 0 to 1 and 7 onward are fixed views.
        return position < headers.size() || position >= headers.size() + inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int rows = inner.getItemCount();
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        if (position >= headers.size() + rows) {
            // With 2 headers and 5 rows, position 7 gives TYPE_FOOTER + 0 and position 8 gives
            // TYPE_FOOTER + 1.
            return TYPE_FOOTER + position - headers.size() - rows;
        }
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types are the lowest ints, so any type below MIN_VALUE plus the header count is a
        // header. Its index is the offset from TYPE_HEADER.
        if (viewType < TYPE_HEADER + headers.size()) {
            return new FixedHolder(headers.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FixedHolder(footers.get(viewType - TYPE_FOOTER));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views arrive already filled, so only inner rows are bound, at their
        // own position.
        if (!isHeaderOrFooter(position)) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
            // Views inflated without a parent have no params; they fill the list's width.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
