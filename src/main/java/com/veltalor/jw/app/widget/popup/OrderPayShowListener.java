/*
 * Once the mask dialog is showing, places the pay popup centered on screen, anchored to the mask
 * view, which supplies the window token.
 */
package com.veltalor.jw.app.widget.popup;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

class OrderPayShowListener implements DialogInterface.OnShowListener{
	final OrderPayPopup owner;
	final View anchor;
	OrderPayShowListener(OrderPayPopup owner,View anchor){
		this.owner = owner;
		this.anchor = anchor;
	}
	@Override
	public void onShow(DialogInterface dialog) {
		owner.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
