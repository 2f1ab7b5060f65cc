package com.veltalor.jw.app.widget.popup;

import android.view.View;

class GoodsSortCancelListener implements View.OnClickListener {
	final GoodsSortPopup owner;

	GoodsSortCancelListener(GoodsSortPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
