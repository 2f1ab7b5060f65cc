/*
 * Full-screen popup that lists brands in a vertical list. Picking a brand goes through
 * onBrandSelected, which passes the brand id to the goods fragment and puts the activity into its
 * loading state. A tap anywhere on the root view dismisses the popup. The handler is shared with
 * the dismiss thread, which posts to it after a delay.
 */
package com.veltalor.jw.app.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsActivity;
import com.veltalor.jw.app.adapter.BrandAdapter;
import com.veltalor.jw.app.fragment.goods.GoodsFragment;
import com.veltalor.jw.home.model.Brand;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择弹出窗
 */
public class BrandPopup extends PopupWindow {

	private BrandAdapter adapter;
	private List<Brand> brands = new ArrayList<Brand>();
	Dialog dialog;
	/**
	 * Handler created with no Looper argument, so it is bound to the constructing thread's Looper;
	 * the dismiss thread posts message 0 here so the dialog is closed on that thread.
	 */
	Handler handler = new BrandPopupHandler(this);
	private GoodsFragment fragment;
	GoodsActivity activity;

	public BrandPopup(GoodsActivity activity, GoodsFragment fragment,
			List<Brand> brands) {
		super(activity);
		this.activity = activity;
		this.fragment = fragment;
		this.brands = brands;
		// initPopup must come after the fields are set, because initRecyclerView reads the
		// activity and brands fields rather than a parameter.
		initPopup(activity);
	}

	@SuppressLint("InflateParams")
	private void initPopup(Activity activity) {
		View contentView = LayoutInflater.from(activity).inflate(
				R.layout.popwindow_goods, null);
		initRecyclerView(contentView);
		bindDismissClick(contentView);
		setContentView(contentView);

		// Matching the parent in both directions makes the root view cover the screen, so taps
		// outside the list reach the root click listener and dismiss.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimationFade);
		// A background drawable is set so that outside touches and back presses can dismiss the
		// window.
		setBackgroundDrawable(new ColorDrawable());
		update();
		this.setOnDismissListener(new BrandPopupDismissListener(this));
	}

	private void initRecyclerView(View contentView) {
		RecyclerView list = (RecyclerView) contentView.findViewById(R.id.rlist_sort);
		LinearLayoutManager lm = new LinearLayoutManager(activity);
		lm.setOrientation(LinearLayoutManager.VERTICAL);
		list.setLayoutManager(lm);
		// The adapter is given this popup so a picked row can call back into onBrandSelected.
		adapter = new BrandAdapter(activity, this, brands);
		list.setAdapter(adapter);
	}

	/**
	 * Stores the id on the fragment and shows loading; the popup is not dismissed here.
	 */
	public void onBrandSelected(int brandId) {
		fragment.setBrandId(brandId);
		activity.showLoading();
	}

	public void bindDismissClick(View contentView) {
		contentView.setOnClickListener(new BrandPopupCancelListener(this));
	}
}
