package com.veltalor.jw.app.widget.popup;

import android.widget.PopupWindow;

class GoodsSortDismissListener implements PopupWindow.OnDismissListener {
	final GoodsSortPopup owner;

	GoodsSortDismissListener(GoodsSortPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		if(owner.dialog!=null){
			GoodsSortDismissThread t = new GoodsSortDismissThread(this);
			t.start();
		}
	}

}
