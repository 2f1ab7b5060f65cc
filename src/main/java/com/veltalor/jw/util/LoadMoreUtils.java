package com.veltalor.jw.util;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltalor.jw.app.widget.LoadMoreFooter;
import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.widget.recycler.WrapperAdapter;

/**
 * The LoadMoreFooter of a list whose adapter is a WrapperAdapter.
 */
public class LoadMoreUtils {

    private static LoadMoreFooter footerOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Any other footer view counts as no footer.
        if (adapter instanceof WrapperAdapter && ((WrapperAdapter) adapter).getFooterView() instanceof LoadMoreFooter) {
            return (LoadMoreFooter) ((WrapperAdapter) adapter).getFooterView();
        }
        return null;
    }

    /** Normal when the list has no footer yet. */
    public static LoadMoreState getFooterState(RecyclerView recyclerView) {
        LoadMoreFooter footer = footerOf(recyclerView);
        return footer == null ? LoadMoreState.Normal : footer.getState();
    }

    /**
     * Shows the state on the footer, adding the footer first if the list has none, and scrolls to
     * it. A list shorter than one page gets no footer; the listener is used on NetWorkError only.
     */
    public static void setFooterState(Activity activity, RecyclerView recyclerView, int pageSize,
                                      LoadMoreState state, View.OnClickListener errorListener) {
        // Nothing is done once the activity is finishing or the list has no WrapperAdapter.
        if (!ActivityUtil.isAlive(activity) || !(recyclerView.getAdapter() instanceof WrapperAdapter)) {
            return;
        }
        WrapperAdapter adapter = (WrapperAdapter) recyclerView.getAdapter();
        // Fewer items than a page means all are loaded, so no footer is added.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadMoreFooter footer = footerOf(recyclerView);
        if (footer == null) {
            footer = new LoadMoreFooter(activity);
            adapter.addFooterView(footer);
        }
        footer.setState(state);
        // The listener is cleared in other states, so taps then do nothing.
        footer.setOnClickListener(state == LoadMoreState.NetWorkError ? errorListener : null);
        // The last position is the footer.
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** Changes the state of an existing footer only. */
    public static void setFooterState(RecyclerView recyclerView, LoadMoreState state) {
        LoadMoreFooter footer = footerOf(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }
}
