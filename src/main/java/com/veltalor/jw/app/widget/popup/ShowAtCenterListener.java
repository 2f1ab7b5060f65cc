package com.veltalor.jw.app.widget.popup;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

class ShowAtCenterListener implements DialogInterface.OnShowListener{
	final OrderSendDialog owner;
	final View anchor;
	ShowAtCenterListener(OrderSendDialog owner,View anchor){
		this.owner = owner;
		this.anchor = anchor;
	}
	@Override
	public void onShow(DialogInterface dialog) {
		owner.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
