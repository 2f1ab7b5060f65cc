/*
 * Base activity for the screens below. Each instance is recorded with the App when it is created
 * and removed when it finishes, it is set as the top activity on create and resume, and it
 * captures screen size and density in onCreate. Message ids passed to registerMessages are bound
 * to this activity's handler in MessageDispatcher and are all unbound in onDestroy, after pending
 * handler work is cleared. showFragment shows either the requested fragment or a shared
 * connection-error fragment, depending on network state, and the start and finish overrides add
 * slide animations.
 */
package com.veltalor.jw.app.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.veltalor.jw.R;
import com.veltalor.jw.app.fragment.FragmentSupport;
import com.veltalor.jw.app.fragment.sys.ConnectErrorFragment;
import com.veltalor.jw.booter.App;
import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.common.helper.StatManager;
import com.veltalor.jw.kjframe.KJActivity;
import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.header.HeaderListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity基类
 */
public class ActivitySupport extends KJActivity implements HeaderListener {
	protected Context context = null;
	protected NotificationManager notificationManager;
	protected App application;
	private AlertDialogBuilder loadingDialog;
	/** 屏幕宽度 */
	public int screenWidth;
	/** 屏幕高度 */
	public int screenHeight;
	/** 密度 */
	public float screenDensity;
	/**
	 * 为true时在onCreate中记录页面统计，否则在onDestroy中记录
	 */
	private boolean statOnCreate;
	/**
	 * 往此Activity发送的拟处理消息
	 */
	private Set<Integer> registeredMessages = new HashSet<Integer>();
	/**
	 * Built when the activity object is constructed, so it uses the looper of the constructing
	 * thread. This is the handler given to MessageDispatcher for every registered id.
	 */
	private Handler handler = new Handler(new SupportMessageCallback(this));

	/**
	 * 取消消息注册，对消息进行出队
	 * 
	 * @param msgIds
	 *            拟取消注册的消息集合
	 */
	private final void unregisterMessages(Set<Integer> msgIds) {
		if (msgIds == null || msgIds.size() <= 0)
			return;

		// Iterates over an array copy because onDestroy passes registeredMessages itself, and
		// removing from a HashSet while iterating over it would throw
		// ConcurrentModificationException.
		for (Integer mid : msgIds.toArray(new Integer[msgIds.size()])) {
			registeredMessages.remove(mid);
			MessageDispatcher.unregister(mid, getHandler());
		}
	}

	/**
	 * 获取与当前activity线程同步的处理器
	 * 
	 * @return 处理器
	 */
	public final Handler getHandler() {
		return handler;
	}

	/**
	 * 显示fragment，无网络时显示连接错误页面
	 * 
	 * @param fragment
	 */
	public void showFragment(FragmentSupport fragment) {
		// Network state is checked at each call, so a screen shown while offline keeps the error
		// page until showFragment is called again; the requested fragment is not kept for later.
		if (isNetworkAvailable(this))
			super.changeFragment(R.id.view_fragment_content, fragment);
		else {
			// One error fragment is created on first need and reused for later offline calls.
			if (connectErrorFragment == null)
				connectErrorFragment = new ConnectErrorFragment();
			super.changeFragment(R.id.view_fragment_content, connectErrorFragment);
		}
	}

	/**
	 * 注册要处理的消息
	 * 
	 * @param msgIds
	 *            拟注册的消息集合
	 */
	protected final void registerMessages(int... msgIds) {
		if (msgIds == null) {
			return;
		}

		for (int mid : msgIds) {
			// The set check registers each id with the dispatcher only once, so
			// registerMessages(102004, 102004) makes a single registration.
			if (!registeredMessages.contains(mid)) {
				registeredMessages.add(mid);

				MessageDispatcher.register(mid, getHandler());
			}
		}
	}

	public boolean isNetworkAvailable(Context context) {
		// Returns false for a null context, and also when there is no active network, because
		// getActiveNetworkInfo then returns null.
		if (context != null) {
			// 获取手机所有连接管理对象
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取NetworkInfo对象
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isAvailable();
			}
		}
		return false;
	}

	/*
	 * 统一处理消息的代码
	 * 
	 */
	protected boolean handleMessage(Message msg) {
		// Subclasses handle their own ids and then call this method, so id 101001 finishes any
		// activity that registered it; every id is reported as handled.
		switch (msg.what) {
		case 101001:
			finish();
			break;
		default:
			break;
		}
		return true;
	}

	// 隐藏键盘
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);

		// Nothing happens when no view has focus, because there is then no window token to hide
		// the keyboard from.
		if (imm != null && this.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏键盘
		}
	}

	public void showLoading() {
		// Built on first use, configured with the cancelable flag off, and reused by later calls.
		if (loadingDialog == null) {
			loadingDialog = new AlertDialogBuilder(ActivitySupport.this, AlertDialogBuilder.TYPE_LOADING);
			loadingDialog.setCancelableFlag(false);
			loadingDialog.setSizeRes(R.dimen.dp_104);
			loadingDialog.getLoadingView().setColor(Color.RED);
			loadingDialog.getLoadingView().setSize(
					getResources().getDimensionPixelOffset(R.dimen.dp_20));
		}
		loadingDialog.show();
	}

	public void dismissLoading() {
		// Does nothing if showLoading was never called.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void setRootView() {

	}

	@Override
	public void finish() {
		// The activity leaves the application's list before it finishes. overridePendingTransition
		// must follow super.finish() so that the left-slide animation applies to this exit.
		application.removeActivity(this);
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The application object must be an App, or this cast throws ClassCastException.
		application = (App) getApplication();
		application.addActivity(this);
		// Metrics are read once here; this class does not refresh the public size fields
		// afterwards.
		DisplayMetrics metric = new DisplayMetrics();
		// windowmanager lets u to access display heigth width density and etc
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.screenWidth = metric.widthPixels;
		this.screenHeight = metric.heightPixels;
		this.screenDensity = metric.density;
		App.setTopActivity(this);
		if (statOnCreate) {
			StatManager.onPageStart(context,
					ActivitySupport.this.getClass().getName());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing queued callbacks and messages before unregistering stops dispatcher messages
		// that are already queued from reaching a destroyed activity.
		getHandler().removeCallbacksAndMessages(null);
		unregisterMessages(registeredMessages);
		if (!statOnCreate) {
			StatManager.onPageStart(context,
					ActivitySupport.this.getClass().getName());
		}
		System.gc();
	}

	@Override
	public void onHeaderLeftButtonClick(View v) {
		// Calls KJActivity's back handling directly, so a subclass onBackPressed override is
		// skipped on this path. Examples are AddAddressActivity's picker check and the result
		// codes that other screens set.
		super.onBackPressed();
	}

	@Override
	public void onHeaderRightButtonClick(View v) {

	}

	@Override
	public void onHeaderTitleClick(View v) {

	}

	@Override
	public void onPause() {
		super.onPause();
		// The top activity is cleared only when this screen is finishing. A paused screen that
		// stays alive remains the top activity until another onResume replaces it.
		if (isFinishing())
			App.setTopActivity(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		App.setTopActivity(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every start made through this activity gets the right-slide animation;
		// startActivityForResult below does the same.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Offline placeholder used by showFragment.
	 */
	private ConnectErrorFragment connectErrorFragment;

}
