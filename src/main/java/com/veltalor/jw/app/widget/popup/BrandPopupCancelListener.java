/*
 * Click listener that dismisses the brand popup it was built with; it is bound to the popup's root
 * view.
 */
package com.veltalor.jw.app.widget.popup;

import android.view.View;

class BrandPopupCancelListener implements View.OnClickListener {
	final BrandPopup owner;

	BrandPopupCancelListener(BrandPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}

}
