/*
 * When the check-list popup closes and a mask dialog exists, starts a thread that removes the
 * dialog after a short delay.
 */
package com.veltalor.jw.app.widget.popup;

import android.widget.PopupWindow;

class CheckListDismissListener implements PopupWindow.OnDismissListener {
	final CheckListPopup owner;
	CheckListDismissListener(CheckListPopup owner){
		this.owner = owner;
	}
	@Override
	public void onDismiss() {
		if(owner.dialog!=null){
			CheckListDismissThread t = new CheckListDismissThread(this);
			t.start();
		}
	}
}
