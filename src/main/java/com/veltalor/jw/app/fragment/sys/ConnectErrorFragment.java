package com.veltalor.jw.app.fragment.sys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.FragmentSupport;

import org.kymjs.kjframe.ui.BindView;

/**
 * 无网络时代替内容显示的连接错误页面
 */
public class ConnectErrorFragment extends FragmentSupport {

	@BindView(id = R.id.btn_reload_connect, click = true)
	private View mReload;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_connect_error, container, false);
	}

	@Override
	protected void widgetClick(View v) {
		// 重新加载：重建页面，由页面再次检查网络
		if (v.getId() == R.id.btn_reload_connect)
			getActivity().recreate();
	}
}
