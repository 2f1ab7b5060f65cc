/*
 * Shown in place of page content when there is no network; the only code inflates the
 * connect-error layout, and the surrounding fragment support code decides when it is used.
 */
package com.veltalor.jw.app.fragment.sys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.FragmentSupport;

/**
 * 无网络时代替内容显示的连接错误页面
 */
public class ConnectErrorFragment extends FragmentSupport {

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself; attaching it here as well would add it twice.
		return inflater.inflate(R.layout.fragment_connect_error, container, false);
	}
}
