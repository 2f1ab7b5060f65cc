/*
 * When the cancel-reason popup closes and a mask dialog exists, starts a thread that removes that
 * dialog after a delay.
 */
package com.veltalor.jw.app.widget.popup;

import android.widget.PopupWindow;

class OrderCancelDismissListener implements PopupWindow.OnDismissListener {
	final OrderCancelPopup owner;
	OrderCancelDismissListener(OrderCancelPopup owner){
		this.owner = owner;
	}
	@Override
	public void onDismiss() {
		if(owner.dialog!=null){
			OrderCancelDismissThread t = new OrderCancelDismissThread(this);
			t.start();
		}
	}
}
