package com.veltalor.jw.app.widget.popup;

import android.os.Handler;
import android.os.Message;

class GoodsSortHandler extends Handler {
	final GoodsSortPopup owner;

	GoodsSortHandler(GoodsSortPopup owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.dialog.dismiss();
		}
	}

}
