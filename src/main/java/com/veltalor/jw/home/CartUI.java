/*
 * Shows the cart as rows built by CartCache, with an edit toggle in the header and an empty view
 * when there are no rows. Messages 104001 and 105001 are registered in onCreate: the first
 * rebuilds rows and resyncs the empty view and header button, the second carries a checkout result
 * that onOrderResult turns into a payment screen or a toast. The adapter reports row changes back
 * through onGoodsChanged, which keeps the empty view in step when the last row goes.
 */
package com.veltalor.jw.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.common.ui.BaseFragment;
import com.veltalor.jw.home.adapter.CartAdapter;
import com.veltalor.jw.home.adapter.CartGoodsChangeListener;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.model.OrderSubmit;
import com.veltalor.jw.pay.PayUI;
import com.veltalor.jw.widget.header.HeaderStyle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 购物车
 */
public class CartUI extends BaseFragment implements CartGoodsChangeListener {
    /**
     * Message codes registered in onCreate; each has a case in handleMessage.
     */
    private static final int[] cartMessageCodes = {104001, 105001};

    private View rootView;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.empty_view)
    private View mEmptyView;

    private CartAdapter cartAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(cartMessageCodes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, then the annotated fields are injected
        // from this root before setupViews uses them.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ui_cart, container, false);
        x.view().inject(this, rootView);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        List<CartGoodsModel> goods = CartCache.getCartGoods();
        // Inside FrameworkUI the left header button is hidden; in any other host an icon is shown
        // and onHeaderLeftButtonClick finishes that activity.
        HeaderStyle leftStyle = getActivity() instanceof FrameworkUI ? HeaderStyle.NONE : HeaderStyle.ICON;
        // The right edit button appears only if the cart has goods when the view is built; later
        // 104001 messages and onGoodsChanged show or hide it.
        HeaderStyle rightStyle = goods.size() > 0 ? HeaderStyle.TEXT : HeaderStyle.NONE;
        setupHeader(rootView, leftStyle, HeaderStyle.TEXT, rightStyle);
        getHeader().getTitleView().setText(R.string.cart);
        getHeader().getRightButton().setText("编辑");

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Rows must be rebuilt before the adapter reads CartCache.getRows(); later rebuilds on
        // 104001 only notify this adapter instead of creating a new one.
        CartCache.rebuildRows();
        cartAdapter = new CartAdapter(getContext(), CartCache.getRows());
        cartAdapter.setChangeListener(this);
        mRecyclerView.setAdapter(cartAdapter);
        // Empty view and list visibility start from the row count.
        mEmptyView.setVisibility(cartAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        getActivity().finish();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // Flips edit mode, then labels the right button "完成" while editing and "编辑" otherwise, and
        // redraws every row for the new mode.
        cartAdapter.setEditMode(!cartAdapter.isEditMode());
        if (cartAdapter.isEditMode())
            getHeader().getRightButton().setText("完成");
        else getHeader().getRightButton().setText("编辑");
        cartAdapter.notifyDataSetChanged();
    }

    @Event(R.id.empty_btn)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.empty_btn:
                // From the cart tab inside FrameworkUI the button switches to the home tab; from
                // any other host it starts FrameworkUI.
                if (getActivity() instanceof FrameworkUI) {
                    ((FrameworkUI) getActivity()).selectHomeTab();
                } else {
                    startActivity(new Intent(getActivity(), FrameworkUI.class));
                }
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 104001:
                CartCache.rebuildRows();
                // With rows left, the empty view goes and the button comes back with the label for
                // the current mode. With none, the button is hidden and the empty view shown.
                if (cartAdapter.getItemCount() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    getHeader().getRightButton().setVisibility(View.VISIBLE);
                    getHeader().getRightButton().setText(cartAdapter.isEditMode() ? R.string.btn_complete : R.string.btn_edit);
                    cartAdapter.notifyDataSetChanged();
                } else {
                    getHeader().getRightButton().setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    cartAdapter.notifyDataSetChanged();
                }
                break;

            case 105001:
                // Only the cart on screen answers: a cart tab left behind in FrameworkUI stays
                // registered while CartActivity's cart checks out, and would start a second PayUI.
                if (!isResumed())
                    break;
                dismissLoading();
                // A positive arg1 is passed on as the request code with msg.obj as the result;
                // zero or below means msg.obj is a String to toast.
                if (msg.arg1 > 0) {
                    onOrderResult(msg.arg1, msg.obj);
                } else {
                    showToast((String) msg.obj);
                }
                break;
        }
        // The message still goes on to the base class handling.
        return super.handleMessage(msg);
    }

    /**
     * Dispatches by request code: 300 carries an OrderSubmit that opens payment, 301 to 306 carry
     * a String to toast, any other code does nothing.
     */
    public void onOrderResult(int requestCode, Object result) {
        dismissLoading();
        // A null result ends handling, after loading was dismissed above.
        if (result == null)
            return;

        switch (requestCode) {
            case 300:
                OrderSubmit orderSubmit = (OrderSubmit) result;
                // Only the selected goods for the order's send area go to payment.
                ArrayList<CartGoodsModel> submitGoods = CartCache.getSelectedByWarehouse(orderSubmit.getSendArea());
                // mode is set by the first goods whose isOverseas is 1 or 2; for example values 0,
                // 2, 1 give mode 2, and all zeros leave mode 0.
                int mode = 0;
                for (CartGoodsModel goodsModel : submitGoods) {
                    if (goodsModel.getIsOverseas() == 1) {
                        mode = 1;
                        break;
                    } else if (goodsModel.getIsOverseas() == 2) {
                        mode = 2;
                        break;
                    }
                }
                PayUI.start(getActivity(), orderSubmit, submitGoods, mode);
                break;
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
            case 306:
                showToast((String) result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGoodsChanged(CartGoodsModel goodsModel) {
        // Reacts only when the change left no rows: the empty view is shown and the right button
        // hidden; a cart with rows left keeps its views as they are.
        if (cartAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            getHeader().getRightButton().setVisibility(View.GONE);
        }
    }
}
