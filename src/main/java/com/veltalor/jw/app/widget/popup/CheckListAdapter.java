package com.veltalor.jw.app.widget.popup;

import android.support.v7.widget.ce;
import android.support.v7.widget.dc;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;

/**
 * 选框列表适配器
 */
public class CheckListAdapter extends ce<dc> {

	String[] items;
	CheckListPopup popup;

	public CheckListAdapter(CheckListPopup popup,String[] items){
		this.items = items;
		this.popup = popup;
		this.checked = new boolean[items.length];
	}
	
	boolean[] checked;
	
	@Override
	public int a() {
		return items.length;
	}
	

	@Override
	public dc a(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_pop_check, parent, false);
		return new CheckListViewHolder(this,view);
	}

	@Override
	public void a(dc holder, int position) {
		CheckListViewHolder vh = (CheckListViewHolder)holder;
		vh.contentText.setText(items[position]);
		if(checked[position]){
			vh.checkBox.setChecked(true);
		}else{
			vh.checkBox.setChecked(false);
		}
	}

	public void setItems(String[] values) {
		this.items = values;
		checked = new boolean[items.length];
		this.c();
	}

}
