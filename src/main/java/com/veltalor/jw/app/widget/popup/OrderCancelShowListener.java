/*
 * Once the mask dialog is showing, places the cancel-reason popup centered over it, anchored to
 * the mask view for a window token.
 */
package com.veltalor.jw.app.widget.popup;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

class OrderCancelShowListener implements DialogInterface.OnShowListener{
	final OrderCancelPopup owner;
	final View anchor;
	OrderCancelShowListener(OrderCancelPopup owner,View anchor){
		this.owner = owner;
		this.anchor = anchor;
	}
	@Override
	public void onShow(DialogInterface dialog) {
		owner.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
