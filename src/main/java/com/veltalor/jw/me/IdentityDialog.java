/*
 * Modal picker that lists identity entries in a vertical RecyclerView and closes itself when
 * message 103004 arrives. The constructor inflates the layout and registers a DismissHandler with
 * MessageDispatcher under 103004. It then wires the list with IdentityAdapter in type 2, so rows
 * show no delete button. Tapping a row dispatches 103004 with that identity, which the registered
 * handler receives, closing the dialog.
 */
package com.veltalor.jw.me;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;

import com.veltalor.jw.R;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.me.adapter.IdentityAdapter;
import com.veltalor.jw.me.model.IdentityInfo;
import com.veltalor.jw.util.ActivityUtil;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class IdentityDialog extends Dialog {
    private Activity activity;
    /**
     * Created in the field initializer, which runs before the constructor body, so it already
     * exists when it is registered.
     */
    private Handler handler = new DismissHandler(this);

    private IdentityAdapter adapter;

    private List<IdentityInfo> identities;

    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;

    public IdentityDialog(Activity activity, List<IdentityInfo> identities) {
        super(activity, R.style.DimDialogStyle);
        // A null list skips layout, registration and the adapter, and leaves activity null.
        if (identities == null) {
            dismiss();
            return;
        }
        setContentView(R.layout.custom_identity_dialog);
        this.getWindow().setGravity(Gravity.CENTER);
        this.activity = activity;
        this.identities = identities;

        MessageDispatcher.register(103004, handler);

        // Only an empty list lets the user cancel the dialog; with entries present it closes
        // through a row tap or an explicit dismiss.
        setCancelable(identities.size() == 0);

        initViews();

        setupRecyclerView();
    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new IdentityAdapter(activity, identities, 2);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        // The close is skipped when ActivityUtil reports the owning activity as not alive.
        if (ActivityUtil.isAlive(activity)) {
            super.dismiss();
        }
    }
}
