/*
 * Callback that receives the adapter position of the row the user picked.
 */
package com.veltalor.jw.app.widget.popup;

/**
 * 选中监听器
 */
public interface CheckListSelectListener {
	public void onSelect(int index);
}
