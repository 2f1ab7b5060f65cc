/*
 * Shows the category list from ClassifyCache.getCategories, loading it through
 * ClassifyCache.loadCategories when empty. The load result arrives as message 101006, registered
 * in onCreate and handled in handleMessage, which switches between the loading, error and list
 * views. onResume and the reload button are the two ways a load starts; both check the network
 * first and show the error view or a toast when it is down.
 */
package com.veltalor.jw.home;

import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.common.ui.BaseFragment;
import com.veltalor.jw.home.adapter.TypeAdapter;
import com.veltalor.jw.home.data.ClassifyCache;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ClassifyUI extends BaseFragment {

    /**
     * Message codes registered in onCreate; handleMessage has a case for each.
     */
    private static final int[] classifyMessageCodes = {101006};

    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.loading)
    private View mLoading;

    @ViewInject(R.id.error_root)
    private View mErrorRoot;

    private TypeAdapter classifyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(classifyMessageCodes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.ui_classify, null);
        x.view().inject(this, v);

        setupRecyclerView();
        return v;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Vertical is the LinearLayoutManager default; it is set here explicitly.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is built over the cached categories list, and the 101006 success branch only
        // notifies it, not recreating it.
        classifyAdapter = new TypeAdapter(getActivity(), ClassifyCache.getCategories());
        mRecyclerView.setAdapter(classifyAdapter);
    }

    private void reload() {
        if (isNetworkAvailable()) {
            // Hides the error view and shows loading before the request; the 101006 message hides
            // loading again on success or failure.
            mErrorRoot.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
            ClassifyCache.loadCategories();
        } else {
            showToast(R.string.common_network_unavailable);
        }
    }

    @Event(R.id.reload)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload:
                reload();
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 101006:
                mLoading.setVisibility(View.GONE);
                // arg1 == 1 is success and redraws the list; any other value shows the error view
                // and toasts msg.obj, which must then be a String.
                if (msg.arg1 == 1) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    classifyAdapter.notifyDataSetChanged();
                } else {
                    mErrorRoot.setVisibility(View.VISIBLE);
                    showToast((String) msg.obj);
                }
                break;
        }
        // The message still goes on to the base class handling after the switch.
        return super.handleMessage(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when the adapter is empty; without network the list is hidden and the error
        // view shown, from which the reload button retries.
        if (classifyAdapter.getItemCount() == 0) {
            if (isNetworkAvailable()) {
                mLoading.setVisibility(View.VISIBLE);
                ClassifyCache.loadCategories();
            } else {
                mErrorRoot.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
