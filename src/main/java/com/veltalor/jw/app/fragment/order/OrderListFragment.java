/*
 * Shows the signed-in user's orders for one status as a paged list and runs the list's order
 * actions. Requests go through the OrderApi presenter, which answers in onResult or onError,
 * routed by the request URL's suffix. pageNo and totalPages are shared with
 * OrderListLoadMoreListener, which advances the page on scroll. Successful confirm, delete and
 * cancel replies, a result code of 1 from another screen, a ResultStatus success event and
 * becoming visible all reload from page 1. Paying first checks the overseas config, then opens a
 * pay popup from the values saved by payOrder.
 */
package com.veltalor.jw.app.fragment.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.OrderActivity;
import com.veltalor.jw.app.adapter.OrderAdapter;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.app.widget.LoadMoreState;
import com.veltalor.jw.app.widget.popup.OrderCancelPopup;
import com.veltalor.jw.app.widget.popup.OrderPayPopup;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.OrderApi;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.config.ResultStatus;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.Order;
import com.veltalor.jw.model.PageResult;
import com.veltalor.jw.order.model.PayConfig;
import com.veltalor.jw.util.LoadMoreUtils;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.recycler.EndlessScrollListener;
import com.veltalor.jw.widget.recycler.WrapperAdapter;
import com.veltalor.jw.widget.toast.ToastUtils;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class OrderListFragment extends FragmentSupport implements ApiCallback {

	@BindView(id = R.id.view_loading)
    private View mLoading;

    @BindView(id = R.id.view_null_orderlist)
    private View mNullView;

    @BindView(id = R.id.list_order)
    RecyclerView mRecyclerView;

    /**
     * Set when the fragment becomes visible before initData has created the presenter; onResume
     * then makes the deferred query and clears it.
     */
    private boolean pendingRefresh = false;

    /**
     * Page last requested, starting at 1; onResult replaces the list for page 1 and appends for
     * later pages, load-more raises it before each request and onError lowers it again.
     */
    int pageNo = 1;
    /**
     * Page count from the last list reply; load-more requests only while pageNo is below it, so at
     * 0, before any reply, it shows the end footer instead.
     */
    int totalPages = 0;

    /**
     * Rows handed to the adapter in initData; onResult clears and refills this same list instead
     * of assigning a new one, then notifies the adapter.
     */
    private List<Order> orders = new ArrayList<>();

    private OrderAdapter adapter;

    private EndlessScrollListener scrollListener = new OrderListLoadMoreListener(this);

    OrderApi presenter;
    OrderActivity activity;

    /**
     * Status filter sent with every page query; stays -1 when neither the constructor nor the
     * arguments supply one.
     */
    int orderStatus = -1;
    public OrderListFragment(){}
    /**
     * Also writes the status into the arguments Bundle, which onAttach reads back when only the
     * no-arg constructor ran.
     */
    public OrderListFragment(int orderStatus){
        this.orderStatus = orderStatus;
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        setArguments(args);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fallback for when onAttach left activity unset; the cast throws ClassCastException if
        // the host is not an OrderActivity.
        if(activity == null)
            activity = (OrderActivity) getActivity();
        return View.inflate(activity, R.layout.fragment_orderlist,null);
    }

    public void showCancelDialog(int orderId){
        new OrderCancelPopup(this,orderId).showMask();
    }

    /**
     * Sends the cancel request with the user's reason; a positive reply state in the ORDER_CANCEL
     * branch reloads the list.
     */
    public void cancelOrderWithReason(int orderId,String message){
        presenter.cancelOrder(UserSession.getUserId(),orderId,message);
        activity.showLoading();
    }

    /**
     * Pay values held between payOrder and the CHECK_OVERSEAS reply, which builds the pay popup
     * from them; a second payOrder before that reply overwrites them.
     */
    String orderCode;
    int totalCount;
    float sfPrice;
    int isOverseas;
    public void payOrder(String orderCode,int totalCount,float sfPrice,int isOverseas){
        this.orderCode = orderCode;
        this.totalCount = totalCount;
        this.sfPrice = sfPrice;
        this.isOverseas = isOverseas;
        presenter.checkOverseas(isOverseas);
        activity.showLoading();
    }

    @Override
    public void onResult(String api_url, Object result) {
        activity.dismissLoading();
        if(api_url.endsWith(ApiUrls.ORDER_LIST)){
            if(result instanceof PageResult){
                PageResult pageResult = (PageResult) result;
                List list = pageResult.getData();
                // Example: with allPage 3, page 1 sets totalPages to 3 and replaces the list, then
                // scrolling fetches pages 2 and 3 and each is appended.
                totalPages = pageResult.getAllPage();
                if(pageNo == 1){// the first page replaces the current list
                    if(StringUtils.isEmpty(list))
                        mNullView.setVisibility(View.VISIBLE);
                    else
                        mNullView.setVisibility(View.GONE);
                    // Clearing only on page 1 keeps earlier rows when later pages arrive; the
                    // loading view is likewise hidden only by a page-1 reply.
                    orders.clear();
                    mLoading.setVisibility(View.GONE);
                }
                orders.addAll(list);
                adapter.notifyDataSetChanged();
                // Returns the footer to Normal so the load-more listener, which does nothing while
                // the footer is Loading, can request the next page.
                LoadMoreUtils.setFooterState(mRecyclerView, LoadMoreState.Normal);
            }else if(result instanceof ApiResponse){
                ApiResponse apiResponse = (ApiResponse) result;
                ToastUtils.show(activity,apiResponse.getMsg());
            }
        } else if(api_url.endsWith(ApiUrls.ORDER_DELETE)){
            if(result instanceof  ApiResponse){
                ApiResponse apiResponse = (ApiResponse) result;
                // A positive state means the delete succeeded and the whole list is reloaded from
                // page 1 instead of removing the row locally; the message is toasted either way.
                if(apiResponse.getState() > 0){
                    pageNo = 1;
                    presenter.queryOrderPage(UserSession.getUserId(), pageNo,orderStatus);
                    mLoading.setVisibility(View.VISIBLE);
                }
                ToastUtils.show(activity,apiResponse.getMsg());
            }
        } else if(api_url.endsWith(ApiUrls.ORDER_CONFIRM)){
            if(result instanceof  ApiResponse){
                ApiResponse apiResponse = (ApiResponse) result;
                // Same rule as delete: a positive state reloads from page 1, and any state toasts
                // the message.
                if(apiResponse.getState() > 0){
                    pageNo = 1;
                    presenter.queryOrderPage(UserSession.getUserId(), pageNo,orderStatus);
                    mLoading.setVisibility(View.VISIBLE);
                }
                ToastUtils.show(activity,apiResponse.getMsg());
            }

        }else if(api_url.endsWith(ApiUrls.ORDER_CANCEL)){
            if(result instanceof ApiResponse){
                ApiResponse apiResponse = (ApiResponse) result;
                // Same positive-state rule as delete and confirm, applied to the cancel reply.
                if(apiResponse.getState() > 0){
                    pageNo = 1;
                    presenter.queryOrderPage(UserSession.getUserId(), pageNo,orderStatus);
                    mLoading.setVisibility(View.VISIBLE);
                }
                ToastUtils.show(activity,apiResponse.getMsg());
            }
        }else if(api_url.endsWith(ApiUrls.CHECK_OVERSEAS)){
            if(result instanceof PayConfig){
                PayConfig config = (PayConfig) result;
                // The popup takes the amounts saved by payOrder together with the returned config.
                new OrderPayPopup(isOverseas,config,activity,totalCount,orderCode,sfPrice).showMask();
            }else if(result instanceof ApiResponse){
                ApiResponse apiResponse = (ApiResponse) result;
                ToastUtils.show(activity,apiResponse.getMsg());
            }

        }
    }

    @Override
    public void onError(String api_url, String errorNo, String strMsg) {
        // Only list errors get extra handling; failures for the other URLs just hide the loading
        // indicator.
        activity.dismissLoading();
        if(api_url.endsWith(ApiUrls.ORDER_LIST)){
            if(pageNo > 1){// the next page was not loaded: let load-more ask for it again
                // Example: at page 2 of 3, a failed request for page 3 drops pageNo back to 2, so
                // the next scroll to the end asks for page 3 again; a failed page 1 leaves pageNo
                // and the footer as they were.
                pageNo--;
                LoadMoreUtils.setFooterState(mRecyclerView, LoadMoreState.NetWorkError);
            }
            ToastUtils.show(activity,strMsg);
        }
    }

    /**
     * Asks before deleting: only the confirm button, through OrderListDeleteListener, sends the
     * request, while the cancel button or a cancel outside the buttons just closes the dialog.
     */
    public void showDeleteDialog(final int orderId){
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitleText(getString(R.string.alert_title_2))
                .setMessageText(getString(R.string.btn_delete_alert))
                .setCancelableFlag(true)
                .setConfirmListener(new OrderListDeleteListener(this, orderId))
                .setCancelListener(new OrderListDeleteDismissListener(this))
                .show();
    }
    @Override
    protected void initWidget(View containerView) {
        super.initWidget(containerView);

    }

    @Override
    protected void initData() {
        super.initData();
        // Needs activity already set by onAttach or inflaterView, since the presenter, layout
        // manager and adapter are all built on it; presenter replies come back to this fragment
        // through setListener.
        presenter = new OrderApi(activity);
        presenter.setListener(this);
        adapter = new OrderAdapter(OrderListFragment.this, orders);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);
        mRecyclerView.setOnScrollListener(scrollListener);
        // EventBus rejects registering the same subscriber twice, so a repeated initData is
        // guarded; onDestroy unregisters with the same check.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    /**
     * Same confirm-before-acting dialog as showDeleteDialog, wired to OrderListConfirmListener and
     * OrderListConfirmDismissListener.
     */
    public void showConfirmDialog(final  int orderId){

        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitleText(getString(R.string.alert_title_2))
                .setMessageText(getString(R.string.btn_confirm_alert))
                .setCancelableFlag(true)
                .setConfirmListener(new OrderListConfirmListener(this,orderId))
                .setCancelListener(new OrderListConfirmDismissListener(this))
                .show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any screen returning result code 1 triggers a reload
        // from page 1, and other codes leave the list as it is.
        if(resultCode == 1){
            pageNo = 1;
            presenter.queryOrderPage(UserSession.getUserId(), pageNo,orderStatus);
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null here when the host is not an OrderActivity, leaving inflaterView to
        // set it.
        if(context instanceof  OrderActivity)
            activity = (OrderActivity) context;
        if(getArguments() != null)// recreated by the system through the no-arg constructor
            orderStatus = getArguments().getInt("orderStatus", orderStatus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(ResultStatus resultStatus){
        if(this != null) {
            switch (resultStatus) {
                case success:// reload the list from the first page
                    pageNo = 1;
                    presenter.queryOrderPage(UserSession.getUserId(), pageNo, orderStatus);
                    activity.showLoading();
                    break;
                case fail:
                    ToastUtils.show(activity, "");
                    break;
                case error:
                    ToastUtils.show(activity, "");
                    break;

            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if(pendingRefresh){// became visible before the presenter existed
            pendingRefresh = false;
            presenter.queryOrderPage(UserSession.getUserId(),pageNo,orderStatus);
            mLoading.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (presenter == null) {// not initialised yet, load in onResume
                pendingRefresh = true;
            } else {
                pageNo = 1;
                presenter.queryOrderPage(UserSession.getUserId(), pageNo,orderStatus);
                mLoading.setVisibility(View.VISIBLE);
            }
        } else {
            // mLoading is still null if this runs before the views are bound.
            if (mLoading != null) {
                mLoading.setVisibility(View.VISIBLE);
            }
        }
    }
}
