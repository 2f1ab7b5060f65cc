/*
 * Adapter for a single-choice list. Each string is shown with a checkbox whose state comes from a
 * parallel checked array, with one flag per item. The view holder rewrites that array on each
 * click, and replacing the items resets every flag to false.
 */
package com.veltalor.jw.app.widget.popup;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;

/**
 * 选框列表适配器
 */
public class CheckListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	String[] items;
	CheckListPopup popup;

	public CheckListAdapter(CheckListPopup popup,String[] items){
		this.items = items;
		this.popup = popup;
		// The checked array always has the same length as items; setItems keeps that rule when
		// items are replaced.
		this.checked = new boolean[items.length];
	}
	
	/**
	 * Index-aligned with items; after a click only the clicked index is true.
	 */
	boolean[] checked;
	
	@Override
	public int getItemCount() {
		return items.length;
	}
	

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_pop_check, parent, false);
		return new CheckListViewHolder(this,view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CheckListViewHolder vh = (CheckListViewHolder)holder;
		vh.contentText.setText(items[position]);
		// The box is set both ways because a recycled holder still shows the previous row's
		// checkbox state.
		if(checked[position]){
			vh.checkBox.setChecked(true);
		}else{
			vh.checkBox.setChecked(false);
		}
	}

	public void setItems(String[] values) {
		this.items = values;
		// A fresh array clears every check, since old indexes do not refer to the new items.
		checked = new boolean[items.length];
		this.notifyDataSetChanged();
	}

}
