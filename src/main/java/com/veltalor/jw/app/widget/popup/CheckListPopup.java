/*
 * Popup with a title and a single-choice list of strings, shown over a half-dimmed translucent
 * dialog. showMask creates the dialog, and the dialog's show listener then places the popup
 * centered over the mask. When a row is clicked, the view holder stores the chosen string,
 * dismisses the popup and reports the index to the listener. On dismiss, the listener starts a
 * thread that, after 300 ms, has the handler close the mask dialog on the handler's thread.
 */
package com.veltalor.jw.app.widget.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.widget.ListLayoutManager;

/**
 * 单选列表弹出框
 */
public class CheckListPopup extends PopupWindow {

	private CheckListSelectListener listener;
	Context context;
	private String[] items;
	Dialog dialog;
	/**
	 * Created on the constructing thread; the dismiss thread posts here so the dialog is closed on
	 * that thread.
	 */
	Handler handler = new CheckListHandler(this);
	private RecyclerView list;
	private TextView titleText;
	private CheckListAdapter adapter;
	/**
	 * Text of the last clicked row; it is null until a click and is cleared by setItems.
	 */
	private String selectedValue;

	public CheckListPopup(Context context, String title, String[] items) {
		super(context);
		this.context = context;
		this.items = items;
		// Must run after context and items are stored, since initList reads both fields.
		initPopup(context, title);
	}

	@SuppressLint("InflateParams")
	private void initPopup(Context context, String title) {
		View popView = LayoutInflater.from(context).inflate(
				R.layout.view_checklist, null);
		setContentView(popView);
		// bindViews must come before initList, which writes to titleText and list.
		bindViews(popView);
		initList(title);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background drawable lets outside touches dismiss the popup.
		setBackgroundDrawable(new ColorDrawable());
		update();

		this.setOnDismissListener(new CheckListDismissListener(this));

	}

	private void bindViews(View popView) {
		list = (RecyclerView) popView.findViewById(R.id.list_checks);
		titleText = (TextView) popView.findViewById(R.id.text_title);
	}

	private void initList(String title) {
		this.titleText.setText(title);
		this.adapter = new CheckListAdapter(this, items);
		ListLayoutManager lm = new ListLayoutManager(context);
		lm.setOrientation(ListLayoutManager.VERTICAL);
		list.setLayoutManager(lm);
		list.setAdapter(adapter);

	}

	/**
	 * Redraws rows from the adapter's current checked flags without changing them.
	 */
	public void refresh() {
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing when no listener is set.
	 */
	public void notifySelected(int index) {
		if (this.listener != null) {
			this.listener.onSelect(index);
		}
	}

	public void setListener(CheckListSelectListener listener) {
		this.listener = listener;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	/**
	 * Replacing items clears both the stored value and every check, so no stale selection
	 * survives.
	 */
	public void setItems(String[] values) {
		this.items = values;
		this.adapter.setItems(items);
		this.selectedValue = null;
	}

	// 显示遮罩
	public void showMask() {
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		View mask = LayoutInflater.from(context).inflate(R.layout.empty, null);
		WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
		// 0.5 dims everything behind the mask window to half brightness.
		l.dimAmount = 0.5F;
		dialog.getWindow().setAttributes(l);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(mask);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnShowListener(new CheckListShowListener(this, mask));
		dialog.show();
	}

	public String[] getItems() {
		return items;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

}
