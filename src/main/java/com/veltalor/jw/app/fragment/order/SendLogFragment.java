/*
 * Shows the tracking timeline of one shipment, using the order id and image URL from the host
 * activity's intent. initData reads those extras, loads the image into the header and requests the
 * logistics for that order. onResult fills the header's company, number and phone text, sets a
 * state label, builds the timeline adapter from the returned entries and attaches the header above
 * them. Errors and message replies are shown as toasts.
 */
package com.veltalor.jw.app.fragment.order;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.SendLogActivity;
import com.veltalor.jw.app.adapter.SendLogAdapter;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.OrderApi;
import com.veltalor.jw.common.image.PictureLoader;
import com.veltalor.jw.config.ApiUrls;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.model.Logistics;
import com.veltalor.jw.widget.recycler.HeaderAttacher;
import com.veltalor.jw.widget.recycler.WrapperAdapter;
import com.veltalor.jw.widget.toast.ToastUtils;

import org.kymjs.kjframe.ui.BindView;

public class SendLogFragment extends FragmentSupport implements ApiCallback {
    /**
     * Set in onAttach only when the host is a SendLogActivity; inflaterView, initData and both
     * callbacks all use it.
     */
    private SendLogActivity activity;
    @BindView(id = R.id.time_line_recycler)
    private RecyclerView mRecyclerView;

    private OrderApi presenter;
    private SendLogAdapter adapter;


    /**
     * Header views are found in inflaterView, and initData must run after it because it loads the
     * image into imageView; the header joins the list only when logistics arrive.
     */
    private View headerView;
    private TextView companyText,stateText,numberText,telText;
    private ImageView imageView;
    private String imageUrl;
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root layout and the header are inflated separately, so the header is not in the
        // returned view until HeaderAttacher adds it to the list.
        View view = View.inflate(activity,R.layout.fragment_serve_send,null);
        headerView = View.inflate(activity,R.layout.view_header_serve_send,null);

        stateText = (TextView) headerView.findViewById(R.id.text_state_tracking);
        companyText = (TextView) headerView.findViewById(R.id.text_company_tracking);
        numberText = (TextView) headerView.findViewById(R.id.text_no_tracking);
        telText = (TextView) headerView.findViewById(R.id.text_tel_tracking);
        imageView = (ImageView) headerView.findViewById(R.id.img_tracking);

        return view;



    }

    @Override
    public void onResult(String api_url, Object result) {
        activity.dismissLoading();
        if(api_url.endsWith(ApiUrls.ORDER_LOGISTICS)){
            if(result instanceof Logistics){
                Logistics logistics = (Logistics) result;
                companyText.setText(logistics.getComName());
                numberText.setText(logistics.getNu());
                telText.setText(logistics.getComPhone());
                // The state string must parse as an integer, or parseInt throws
                // NumberFormatException; states 0 through 6 each set a label, and any other value
                // leaves stateText as it was.
                switch (Integer.parseInt(logistics.getState())){
                    case 0:
                        stateText.setText("");
                        break;
                    case 1:
                        stateText.setText("");
                        break;
                    case 2:
                        stateText.setText("");
                        break;
                    case 3:
                        stateText.setText("");
                        break;
                    case 4:
                        stateText.setText("");
                        break;
                    case 5:
                        stateText.setText("");
                        break;
                    case 6:
                        stateText.setText("");
                        break;

                }
                // A new adapter is built from each reply's entries, so a repeated reply replaces
                // the timeline instead of appending to it.
                adapter = new SendLogAdapter(activity, logistics.getData());
                WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter);
                mRecyclerView.setAdapter(wrapperAdapter);
                HeaderAttacher.addHeaderView(mRecyclerView,headerView);
            }else if(result instanceof ApiResponse){
                ApiResponse apiResponse = (ApiResponse) result;
                ToastUtils.show(activity,apiResponse.getMsg());
            }
        }
    }

    @Override
    public void onError(String api_url, String errorNo, String strMsg) {
        // Only logistics errors are toasted; any other failure just hides the loading indicator.
        activity.dismissLoading();
        if(api_url.endsWith(ApiUrls.ORDER_LOGISTICS)){
            ToastUtils.show(activity,strMsg);

        }
    }

    @Override
    protected void initWidget(View containerView) {
        super.initWidget(containerView);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new OrderApi(activity);
        presenter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A missing extra yields -1, which is still sent as the order id in the logistics query
        // below.
        int orderId = activity.getIntent().getIntExtra("orderId",-1);
        imageUrl = activity.getIntent().getStringExtra("img");
        PictureLoader.display(imageUrl,imageView,PictureLoader.getDefaultOptions());
        presenter.queryOrderLogistics(orderId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof  SendLogActivity)
            activity = (SendLogActivity) context;
    }
}
