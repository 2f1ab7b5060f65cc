/*
 * Search history panel for SearchActivity. onResume calls refreshHistory, which reads every saved
 * TagModel from the shared search history store and either hides the title and clear button or
 * lays the tags out in the flow layout. Tapping a tag hands its text to
 * SearchHistoryClickListener, and the clear button opens a dialog whose confirm and cancel actions
 * are ClearHistoryListener and DialogCancelListener. saveSearchHistory adds a query to the store
 * and keeps it at 15 entries.
 */
package com.veltalor.jw.app.fragment.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.SearchActivity;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.data.AppDataManager;
import com.veltalor.jw.db.dao.SearchHistoryStore;
import com.veltalor.jw.model.TagModel;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.FlowLayout;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;

import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 搜索界面
 */
public class SearchFragment extends FragmentSupport implements ApiCallback {
    @BindView(id = R.id.view_history_title)
    private View historyTitle;
    /**
     * Assigned in onAttach only when the host is a SearchActivity; used to build tag views and as
     * the context for history clicks.
     */
    SearchActivity mActivity;
    @BindView(id = R.id.folw_history_search)
    FlowLayout mViewHistory;
    @BindView(click = true, id = R.id.text_clean_search)
    View clean;

    /**
     * One listener is shared by every history tag and reads the text of the tapped view.
     */
    View.OnClickListener mHistoryClickListener = new SearchHistoryClickListener(this);

    /**
     * @param searchKeys 搜索历史输入
     */
    private void showHistory(List<TagModel> searchKeys) {
        // Old tags are removed first so that repeated refreshes do not duplicate entries.
        mViewHistory.removeAllViews();

        for (TagModel hisString : searchKeys) {
            TextView txtHistory = new TextView(mActivity);
            txtHistory.setText(hisString.getTagName());
            txtHistory.setBackgroundResource(R.drawable.btn_rounded_1);
            txtHistory.setGravity(Gravity.CENTER_VERTICAL);
            txtHistory.setOnClickListener(mHistoryClickListener);
            mViewHistory.addView(txtHistory);
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        return View.inflate(mActivity, R.layout.fragment_search, null);
    }

    /**
     * 清除历史搜索
     */
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.text_clean_search:// 清除搜索历史
                // The dialog can be cancelled; confirm clears the history and cancel only closes
                // it.
                new AlertDialogBuilder(mActivity).setTitleText(getString(R.string.alert_title_2))
                        .setMessageText("").setCancelableFlag(true).setConfirmListener(new ClearHistoryListener(this)).
                        setCancelListener(new DialogCancelListener(this)).show();
                break;

            default:
                break;
        }

    }

    /**
     * 保存搜索历史
     *
     * @param query 查询关键字
     */
    public void saveSearchHistory(String query) {
        SearchHistoryStore historyStore = AppDataManager.getInstance().getSearchHistoryStore();
        List<TagModel> searchKeys = historyStore.getAll();
        Boolean isNew = true;
        // Matching uses equals, so it is exact and case-sensitive; a query that is already stored
        // is neither added again nor moved.
        for (TagModel hisString : searchKeys) {
            if (hisString.getTagName().equals(query)) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            // With fewer than 15 entries the query is simply added; at 15, the entry at index 0 is
            // deleted first, so the store stays at 15.
            if (searchKeys == null || searchKeys.size() < 15) {// 保存历史搜索内容
                TagModel model = new TagModel();
                model.setTagName(query);
                historyStore.add(model);
            } else {// 如果数据过长,删除第一个历史记录, 再保存新的
                historyStore.delete(searchKeys.get(0));
                TagModel model = new TagModel();
                model.setTagName(query);
                historyStore.add(model);
            }
        }
    }

    @Override
    public void onResult(String url, Object object) {

    }

    @Override
    public void onError(String url, String errorNo, String strMsg) {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 刷新历史
     */
    public void refreshHistory() {
        // Re-reads the whole store each time, so it reflects additions from saveSearchHistory and
        // clears done by the dialog.
        List<TagModel> history = AppDataManager.getInstance()
                .getSearchHistoryStore().getAll();
        if (StringUtils.isEmpty(history)) {
            clean.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
        } else {
            clean.setVisibility(View.VISIBLE);
            historyTitle.setVisibility(View.VISIBLE);
            showHistory(history);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchActivity) {
            this.mActivity = (SearchActivity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so history saved by other screens shows when this panel returns.
        refreshHistory();
    }

}
