/*
 * On popup dismissal, starts a BrandPopupDismissThread for this listener, but only while the
 * owning BrandPopup has a dialog set.
 */
package com.veltalor.jw.app.widget.popup;

import android.widget.PopupWindow;

class BrandPopupDismissListener implements PopupWindow.OnDismissListener {
	final BrandPopup owner;

	BrandPopupDismissListener(BrandPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		if(owner.dialog!=null){
			BrandPopupDismissThread t = new BrandPopupDismissThread(this);
			t.start();
		}
	}

}
