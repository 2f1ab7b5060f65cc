/*
 * Lists the user's identities from IdentityCache under an inflated header, with two controls that
 * open IdentityAddUI. initView builds the adapter on IdentityCache.getIdentities() and requests
 * fresh data when the cache reports expiry. The adapter does not learn of changes by itself:
 * handleMessage redraws it and updates the empty view when 103001, 103002 or 103003 arrives.
 */
package com.veltalor.jw.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.veltalor.jw.R;
import com.veltalor.jw.common.ui.BaseActivity;
import com.veltalor.jw.me.account.IdentityCache;
import com.veltalor.jw.me.adapter.IdentityAdapter;
import com.veltalor.jw.widget.header.HeaderStyle;
import com.veltalor.jw.widget.recycler.HeaderAttacher;
import com.veltalor.jw.widget.recycler.WrapperAdapter;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class IdentityUI extends BaseActivity {
    /**
     * 103002 is shared with IdentityAddUI, so an add finished there also refreshes this list.
     */
    private static final int[] messageCodes = {103001,
            103002, 103003};
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.empty_view)
    private View mEmptyView;
    @ViewInject(R.id.layout_loading)
    private View mLayoutLoading;
    private IdentityAdapter adapter;

    private void updateEmptyView() {
        mEmptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Either id opens IdentityAddUI; nothing is passed to it.
     */
    @Event({R.id.add_identity, R.id.btn_add_identity})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.add_identity:
            case R.id.btn_add_identity:
                Intent add = new Intent(this, IdentityAddUI.class);
                startActivity(add);
                break;
        }
    }

    @Override
    protected void initView() {
        setHeaderStyle(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.NONE);
        getHeaderBar().getTitleView().setText("身份信息");
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.custom_identity_list_header, null, false);
        // Injects with this activity as the target against the header view, so annotated members
        // inside the header are bound too.
        x.view().inject(this, mHeaderView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        adapter = new IdentityAdapter(this, IdentityCache.getIdentities(), 1);
        WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        HeaderAttacher.addHeaderView(mRecyclerView, mHeaderView);
        // A refresh is requested only on expiry; the loading view appears only when nothing is
        // cached, and the 103001 case hides it.
        if (IdentityCache.isExpired()) {
            IdentityCache.fetchIdentities();
            if (adapter.getItemCount() == 0) {
                mLayoutLoading.setVisibility(View.VISIBLE);
            }
        }
        updateEmptyView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(messageCodes);
        setContentView(R.layout.ui_identity);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 103002:
                // Success here is arg1 == 10, the same value IdentityAddUI checks; other values
                // leave the list untouched.
                if (msg.arg1 == 10) {
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                }
                break;
            case 103003:
                hideProgress();
                // The empty view is updated before notifyDataSetChanged, which still works because
                // updateEmptyView reads getItemCount rather than what is drawn.
                if (msg.arg1 == 1) {
                    showToast("删除成功");
                    updateEmptyView();
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("操作失败，请稍后重试");
                }
                break;
            case 103001:
                // The loading view is hidden and the empty view recomputed whatever arg1 is; only
                // arg1 == 1 redraws the list.
                if (msg.arg1 == 1) {
                    adapter.notifyDataSetChanged();
                }
                mLayoutLoading.setVisibility(View.GONE);
                updateEmptyView();
                break;
        }
        return super.handleMessage(msg);
    }
}
