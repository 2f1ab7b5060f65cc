/*
 * Opens GoodsActivity for a tapped history tag, passing the tag text under the "key" extra; the
 * cast relies on the TextView tags that SearchFragment.showHistory creates.
 */
package com.veltalor.jw.app.fragment.goods;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.app.activity.GoodsActivity;

class SearchHistoryClickListener implements View.OnClickListener {
    final SearchFragment mFragment;
    SearchHistoryClickListener(SearchFragment fragment) {
        this.mFragment = fragment;
    }
    @Override
    public void onClick(View v) {
        String string = ((TextView) v).getText().toString();
        Intent intent = new Intent(mFragment.mActivity, GoodsActivity.class);
        intent.putExtra("key", string);
        mFragment.startActivity(intent);
    }
}
