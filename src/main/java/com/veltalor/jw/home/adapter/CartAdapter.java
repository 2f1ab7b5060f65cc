/*
 * Drives the cart list from one mixed list of models, where each object's class picks the row
 * kind: shop group header, goods line or price summary. The holders created here reach back into
 * the adapter for its context, edit mode and change listener. After changing CartCache, they call
 * notifyDataSetChanged on it.
 */
package com.veltalor.jw.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.home.model.ClassifyModel;
import com.veltalor.jw.home.model.PriceSummary;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter {

	/**
	 * Holds ClassifyModel, CartGoodsModel and PriceSummary objects in display order; the
	 * constructor stores the list reference it is given.
	 */
	private List<Object> items;
	Context context;
	boolean editMode;
	CartGoodsChangeListener changeListener;

	public CartAdapter(Context context,List<Object> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = items.get(position);
		// Objects of any other class fall back to type 1, the goods row.
		int type = 1;
		if (obj instanceof ClassifyModel) {//分类
			type = 0;
		} else if (obj instanceof CartGoodsModel) {//商品
			type = 1;
		} else if (obj instanceof PriceSummary) {//合计
			type = 2;
		}
		return type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		View view;
		// getItemViewType only returns 0, 1 or 2, so every type it yields gets a holder here.
		switch (viewType) {
			case 0: {
				view = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.item_cart_classify, parent, false);
				holder = new CartClassifyHolder(this, view);
				break;
			}
			case 1: {
				view = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.item_cart_goods, parent, false);
				holder = new CartGoodsHolder(this, view);
				break;
			}
			case 2: {
				view = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.item_cart_total,parent,false);
				holder = new CartTotalHolder(this, view);
				break;
			}
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
		Object item = items.get(position);
		// Recomputing the type from the same position keeps each cast matched to the holder
		// onCreateViewHolder built for it.
		int itemType = getItemViewType(position);
		switch (itemType) {
			case 0: {//分类
				CartClassifyHolder holder = (CartClassifyHolder) baseHolder;
				holder.bind((ClassifyModel) item);
				break;
			}
			case 1: {//商品
				CartGoodsHolder holder = (CartGoodsHolder) baseHolder;
				holder.bind((CartGoodsModel) item);
				break;
			}
			case 2: {//合计
				CartTotalHolder holder = (CartTotalHolder) baseHolder;
				holder.bind((PriceSummary) item);
				break;
			}
		}
	}

	public void setChangeListener(CartGoodsChangeListener listener) {
		this.changeListener = listener;
	}

	public void setEditMode(boolean editMode) {
		// Only stores the flag; CartGoodsHolder reads it on its next bind, so rows change only
		// after the adapter is notified.
		this.editMode = editMode;
	}

	public boolean isEditMode() {
		return editMode;
	}
}
