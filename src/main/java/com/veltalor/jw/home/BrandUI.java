/*
 * Shows brands in a sectioned list with an index bar beside it, both fed from
 * ClassifyCache.getSubClassifies. Loading is started through ClassifyCache.loadSubClassifies and
 * its result arrives as message 101007, which onCreate registers for and handleMessage acts on.
 * onResume loads when the adapter is empty and the network is up, and the reload button does the
 * same after an error, so the loading, error and list views are switched between these three
 * paths.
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
import com.veltalor.jw.app.widget.AssortView;
import com.veltalor.jw.common.ui.BaseFragment;
import com.veltalor.jw.home.adapter.BrandSectionAdapter;
import com.veltalor.jw.home.data.ClassifyCache;
import com.veltalor.jw.home.model.Brand;
import com.veltalor.jw.util.SectionCache;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BrandUI extends BaseFragment {

    /**
     * Message codes registered in onCreate; handleMessage has a case for each.
     */
    private static final int[] brandMessageCodes = {101007};

    @ViewInject(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @ViewInject(R.id.loading)
    private View mLoading;

    @ViewInject(R.id.error_root)
    private View mErrorRoot;

    @ViewInject(R.id.view_sort_brand)
    private AssortView mAssortView;

    BrandSectionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(brandMessageCodes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.ui_brand, null);
        x.view().inject(this, v);

        setupRecyclerView();
        return v;
    }

    private void setupRecyclerView() {
        adapter = new BrandSectionAdapter(getActivity(), ClassifyCache.getSubClassifies());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // The index bar is built here only when cached data already exists; otherwise the 101007
        // success branch builds it.
        if (adapter.getItemCount() != 0)
            updateAssortBar();
    }

    private void reload() {
        if (isNetworkAvailable()) {
            // Hides the error view and shows loading before the request; the 101007 message hides
            // loading again on success or failure.
            mErrorRoot.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
            ClassifyCache.loadSubClassifies();
        } else {
            showToast(R.string.common_network_unavailable);
        }
    }

    /**
     * Builds one label per section, taken from the section title of that section's first brand, so
     * three sections give a three-entry array in section order.
     */
    private void updateAssortBar() {
        SectionCache sections = adapter.getSections();
        int size = adapter.getSectionCount();

        // 每组第一个品牌决定该组的索引字母
        String[] assort = new String[size];
        for (int i = 0; i < size; i++) {
            Brand brand = (Brand) sections.getIndex().getItem(i, 0);
            assort[i] = sections.getSectionTitle(brand.getBrandName());
        }

        mAssortView.setAssort(assort);
        mAssortView.setVisibility(View.VISIBLE);
        // A LetterHintPopup tied to this fragment handles touches on the index bar.
        mAssortView.setOnTouchAssortListener(new LetterHintPopup(this));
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
            case 101007:
                mLoading.setVisibility(View.GONE);
                // arg1 == 1 is success: the list is shown, the adapter refreshed and the index bar
                // rebuilt from the new sections; any other value shows the error view and toasts
                // msg.obj, which must then be a String.
                if (msg.arg1 == 1) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    adapter.refresh();
                    updateAssortBar();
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
        // Loads only when the adapter has no items; without network the error view replaces the
        // list rather than starting a request.
        if (adapter.getItemCount() == 0) {
            if (isNetworkAvailable()) {
                mLoading.setVisibility(View.VISIBLE);
                ClassifyCache.loadSubClassifies();
            } else {
                mErrorRoot.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
