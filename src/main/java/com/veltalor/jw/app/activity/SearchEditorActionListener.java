/*
 * Handles the search box's editor action. A non-blank query opens GoodsActivity with the text as
 * its "key" extra and is saved to the search fragment's history; a blank query shows a toast
 * instead.
 */
package com.veltalor.jw.app.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.toast.ToastUtils;

class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final SearchActivity searchActivity;

    SearchEditorActionListener(SearchActivity searchactivity) {
        searchActivity = searchactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        String s;
        // the keyboard's search key (actionSearch) comes without a KeyEvent
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            // IME_NULL is also the action id for a plain Enter key press. The text is trimmed, so
            // a query made only of spaces counts as empty.
            s = searchActivity.mEdit.getText().toString().trim();
            if (!StringUtils.isEmpty(s)) {
                Intent intent = new Intent(searchActivity, GoodsActivity.class);
                intent.putExtra("key", s);
                searchActivity.startActivity(intent);
                searchActivity.searchFragment.saveSearchHistory(s);
            } else {
                ToastUtils.show(searchActivity, searchActivity.getString(R.string.search_null));
            }
        }

        // Returning false leaves the action unconsumed, so the TextView's default handling still
        // runs afterwards.
        return false;
    }
}
