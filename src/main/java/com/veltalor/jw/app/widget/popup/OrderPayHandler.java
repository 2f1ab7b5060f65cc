/*
 * Handler that closes the pay popup's mask dialog on message 0 and ignores other message codes.
 */
package com.veltalor.jw.app.widget.popup;

import android.os.Handler;
import android.os.Message;

class OrderPayHandler  extends Handler{
	final OrderPayPopup owner;
	OrderPayHandler(OrderPayPopup owner){
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg){
		if(msg.what == 0){
			owner.dialog.dismiss();
		}
	}
}
