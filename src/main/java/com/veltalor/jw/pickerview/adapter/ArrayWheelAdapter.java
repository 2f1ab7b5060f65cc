package com.veltalor.jw.pickerview.adapter;

import java.util.ArrayList;

/**
 * The simplest Array wheel adapter
 * 
 * 
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	// items
	private ArrayList<T> items;
	// length
	private int length;

	public ArrayWheelAdapter(ArrayList<T> items) {
		// Defaults length to 4.
		this(items, 4);
	}

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 * @param length
	 *            the items length
	 */
	public ArrayWheelAdapter(ArrayList<T> items, int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	public int indexOf(Object o) {

		// Returns -1 when the item is absent.
		return items.indexOf(o);
	}

	@Override
	public Object getItem(int index) {
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		// Out-of-range indices give an empty string instead of throwing.
		return "";
	}

}
