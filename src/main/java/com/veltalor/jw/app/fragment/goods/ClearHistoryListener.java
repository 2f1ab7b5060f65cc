/*
 * Confirm action of the clear-history dialog: it wipes saved searches, clears the tag views, hides
 * the clear button and closes the dialog.
 */
package com.veltalor.jw.app.fragment.goods;

import android.view.View;

import com.veltalor.jw.data.AppDataManager;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class ClearHistoryListener implements DialogButtonListener {
    final SearchFragment mFragment;
    ClearHistoryListener(SearchFragment fragment) {
        this.mFragment = fragment;
    }
    @Override
    public void onClick(AlertDialogBuilder builder) {
        // The store is emptied first, so a later refreshHistory reads an empty list and keeps the
        // history section hidden.
        AppDataManager.getInstance().getSearchHistoryStore().clear();
        mFragment.mViewHistory.removeAllViews();
        mFragment.clean.setVisibility(View.GONE);
        builder.dismiss();
    }
}
