/*
 * Binds one identity row with the name and a masked number, and handles taps on it. Tapping the
 * row dispatches message 103004 with the identity, the same id an IdentityDialog listens on to
 * close. Tapping delete opens a confirmation whose confirm button deletes the identity by id. Row
 * style follows the adapter type: type 1 shows delete on a spaced card, and other types hide it
 * and style rows as a grouped list.
 */
package com.veltalor.jw.me.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.model.IdentityInfo;
import com.veltalor.jw.util.DensityUtil;
import com.veltalor.jw.util.IdentityMasker;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

class IdentityViewHolder extends RecyclerView.ViewHolder {
    final IdentityAdapter adapter;

    @ViewInject(R.id.root_view)
    private View mRootView;

    @ViewInject(R.id.user_name)
    private TextView mUserName;

    @ViewInject(R.id.identity_num)
    private TextView mIdentityNum;

    @ViewInject(R.id.delete)
    private View mDelete;

    private IdentityInfo identity;

    public IdentityViewHolder(IdentityAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        x.view().inject(this, view);
    }

    /**
     * The id is captured when the prompt opens, so the listener deletes that identity even if the
     * holder is rebound afterward.
     */
    private void showDeleteConfirm(int identityId) {
        new AlertDialogBuilder(adapter.activity)
                .setTitleText(adapter.activity.getString(R.string.alert_title_2))
                .setMessageText("确定删除身份信息？")
                .setConfirmText("确定")
                .setCancelableFlag(true)
                .setConfirmListener(new IdentityDeleteListener(this, identityId))
                .setCancelListener(new IdentityCancelListener(this))
                .show();
    }

    @Event({R.id.root_view, R.id.delete})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_view:
                MessageDispatcher.dispatch(103004, identity);
                break;
            case R.id.delete:
                showDeleteConfirm(identity.getId());
                break;
        }
    }

    public void bind(IdentityInfo identity) {
        this.identity = identity;

        mUserName.setText(identity.getIdentityName());
        // Only the masked form of the number reaches the screen.
        mIdentityNum.setText(IdentityMasker.mask(identity.getIdentityNum()));

        // Type 1 adds a 10dp bottom margin so the cards sit apart.
        if (adapter.type == 1) {
            mDelete.setVisibility(View.VISIBLE);
            mRootView.setBackgroundResource(R.drawable.common_item_single_bg);
            ((LinearLayout.LayoutParams) mRootView.getLayoutParams()).setMargins(0, 0, 0, DensityUtil.dip2px(adapter.activity, 10));
        } else {
            mDelete.setVisibility(View.GONE);
            // indexOf matches with equals and scans the list on each bind. Only index 0 gets the
            // top background; every other index, including -1, gets the bottom one. So with three
            // entries, rows 2 and 3 both use the bottom background.
            if (adapter.identities.indexOf(this.identity) == 0) {
                mRootView.setBackgroundResource(R.drawable.common_item_top_bg);
            } else {
                mRootView.setBackgroundResource(R.drawable.common_item_bottom_bg);
            }
        }
    }
}
