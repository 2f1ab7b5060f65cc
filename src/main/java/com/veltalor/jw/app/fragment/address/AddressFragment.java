/*
 * Lists the user's shipping addresses in a RecyclerView inside AddressActivity and starts add,
 * delete and set-default requests. initData creates the adapter over the addresses list and starts
 * the first load. Each AddressApi response arrives in onResult, matched by action suffix. A reload
 * follows a successful delete, any set-default reply, or result code 1 from AddAddressActivity,
 * and it refills the same list in place.
 */
package com.veltalor.jw.app.fragment.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.AddAddressActivity;
import com.veltalor.jw.app.activity.AddressActivity;
import com.veltalor.jw.app.adapter.AddressAdapter;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.AddressApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.ShippingAddress;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class AddressFragment extends FragmentSupport implements
        ApiCallback {
    /**
     * Read from the "type" extra, defaulting to -1, and passed on to the adapter.
     */
    int type;

    private AddressAdapter adapter;

    @BindView(id = R.id.view_null)
    private View viewNull;

    @BindView(id = R.id.view_loading)
    private View mLoading;

    private AddressActivity activity;

    @BindView(id = R.id.list_address)
    private RecyclerView mRecyclerView;
    @BindView(click = true, id = R.id.btn_add_address)
    private Button add;

    private AddressApi presenter;

    /**
     * The adapter is given this same instance, so onResult clears and refills it instead of
     * replacing it.
     */
    public List<ShippingAddress> addresses = new ArrayList<>();
    int selectedPosition = -1;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        return View.inflate(activity, R.layout.fragment_address, null);
    }


    public void deleteAddress(int id) {
        this.presenter.deleteAddress(UserSession.getUserId(), id);
        activity.showLoading();
    }

    /**
     * The tapped row's position is stored before the request is sent.
     */
    public void setDefaultAddress(int position, int id) {
        this.selectedPosition = position;
        this.presenter.setDefaultAddress(UserSession.getUserId(), id);
        activity.showLoading();
    }

    @Override
    public void onResult(String action, Object data) {
        this.activity.dismissLoading();
        if (action.endsWith(ApiUrls.ADDRESS_LIST)) {
            if (data instanceof List) {
                List<ShippingAddress> addressList = (ArrayList<ShippingAddress>) data;
                // Clearing and refilling in place keeps the adapter's reference valid before
                // notifyDataSetChanged.
                addresses.clear();
                addresses.addAll(addressList);
                adapter.notifyDataSetChanged();
                mLoading.setVisibility(View.GONE);
                // The empty view shows only when the loaded list is empty.
                if (StringUtils.isEmpty(addressList)) {
                    viewNull.setVisibility(View.VISIBLE);
                } else {
                    viewNull.setVisibility(View.GONE);
                }
            } else if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                ToastUtils.show(activity, response.getMsg());
                mLoading.setVisibility(View.GONE);
            }
        } else if (action.endsWith(ApiUrls.DELETE_ADDRESS)) {
            if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                // A successful delete reloads the list; a failure only shows the server message.
                if (response.getState() > 0) {
                    this.presenter.loadAddresses(UserSession.getUserId());
                } else {
                    ToastUtils.show(activity, response.getMsg());
                }
            }
        } else if (action.endsWith(ApiUrls.SET_DEFAULT_ADDRESS)) {
            if (data instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) data;
                ToastUtils.show(activity, response.getMsg());
                // The list is reloaded whatever the response state, after its message is shown.
                this.presenter.loadAddresses(UserSession.getUserId());
            }
        }
    }

    @Override
    public void onError(String action, String errorCode, String msg) {
        this.activity.dismissLoading();
        // An error hides both the loading dialog and the inline loading view.
        mLoading.setVisibility(View.GONE);
        ToastUtils.show(activity, msg);
    }

    @Override
    protected void initData() {
        super.initData();
        type = activity.getIntent().getIntExtra("type", -1);
        this.presenter = new AddressApi(activity);
        this.presenter.setCallback(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AddressAdapter(this, addresses,
                type);
        mRecyclerView.setAdapter(adapter);
        // The inline loading view stays visible until onResult or onError hides it.
        this.presenter.loadAddresses(UserSession.getUserId());
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // AddAddressFragment sets result code 1 after a successful add or update. The request code
        // is not checked.
        if (resultCode == 1) {
            this.presenter.loadAddresses(UserSession.getUserId());
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AddressActivity) {
            activity = (AddressActivity) context;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 添加地址
            case R.id.btn_add_address:
                Intent intent = new Intent(activity,
                        AddAddressActivity.class);
                // Type 1 opens the form in add mode. isFirst is 1 when no addresses are loaded,
                // else 0, and it becomes firstFlag there.
                intent.putExtra("type", 1);
                if (StringUtils.isEmpty(addresses)) {
                    intent.putExtra("isFirst", 1);
                } else {
                    intent.putExtra("isFirst", 0);
                }
                startActivityForResult(intent, 1);

                break;

            default:
                break;
        }
    }

}
