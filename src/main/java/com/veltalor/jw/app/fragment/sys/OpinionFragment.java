/*
 * Lets the user type feedback and an optional contact, then sends both through FeedbackApi with
 * the current user id. initData builds the presenter and registers this fragment as its callback,
 * so initData must have run before submit is called. submit shows a loading indicator, and either
 * onResult or onError closes it. A positive response state toasts the server message and closes
 * the hosting activity; any other state only shows the message.
 */
package com.veltalor.jw.app.fragment.sys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.callback.ApiCallback;
import com.veltalor.jw.callback.request.FeedbackApi;
import com.veltalor.jw.me.account.UserSession;
import com.veltalor.jw.model.ApiResponse;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.toast.ToastUtils;

import org.kymjs.kjframe.ui.BindView;

/**
 * 意见反馈表单
 */
public class OpinionFragment extends FragmentSupport implements ApiCallback {

	// 反馈内容
	@BindView(id = R.id.edit_content_opinion)
	private EditText mContent;
	// 联系方式
	@BindView(id = R.id.edit_contact_opinion)
	private EditText mContact;
	/**
	 * Stays null until initData runs.
	 */
	private FeedbackApi presenter;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_opinion, container, false);
	}

	@Override
	protected void initData() {
		super.initData();
		// The callback is set right after creation, so each answer to submitFeedback comes back to
		// onResult or onError here.
		presenter = new FeedbackApi(getActivity());
		presenter.setCallback(this);
	}

	/**
	 * 提交意见反馈
	 */
	public void submit() {
		String text = mContent.getText().toString().trim();
		// Input that is only spaces is trimmed to empty and rejected here, so no request is sent
		// and no loading indicator appears.
		if (StringUtils.isEmpty(text)) {
			ToastUtils.show(getActivity(), "请输入反馈内容");
			return;
		}
		getSupportActivity().hideKeyboard();
		getSupportActivity().showLoading();
		// The contact is trimmed too and may be empty; only the content is required.
		presenter.submitFeedback(UserSession.getUserId(), text, mContact.getText().toString().trim());
	}

	@Override
	public void onResult(String url, Object data) {
		getSupportActivity().dismissLoading();
		// A result that is not an ApiResponse still closes the loading indicator but shows
		// nothing.
		if (data instanceof ApiResponse) {
			ApiResponse response = (ApiResponse) data;
			ToastUtils.show(getActivity(), response.getMsg());
			// For example, state 1 shows the message and finishes the activity, while state 0 or a
			// negative state leaves the form open for another try.
			if (response.getState() > 0)
				getActivity().finish();
		}
	}

	@Override
	public void onError(String url, String errorCode, String errorMessage) {
		getSupportActivity().dismissLoading();
		ToastUtils.show(getActivity(), errorMessage);
	}
}
