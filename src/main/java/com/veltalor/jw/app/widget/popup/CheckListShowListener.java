/*
 * Once the mask dialog is on screen, shows the check-list popup centered, anchored to the mask
 * view so that it sits above the dialog.
 */
package com.veltalor.jw.app.widget.popup;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

/**
 * 选框显示监听器
 */
class CheckListShowListener implements DialogInterface.OnShowListener{
	final CheckListPopup owner;
	final View anchor;
	CheckListShowListener(CheckListPopup owner,View anchor){
		this.owner = owner;
		this.anchor = anchor;
	}
	@Override
	public void onShow(DialogInterface dialog) {
		// Waiting for onShow means the mask view is attached and has a window token.
		owner.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
