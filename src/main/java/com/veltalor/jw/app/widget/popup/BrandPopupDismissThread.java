/*
 * Background thread that waits 300 ms after the brand popup closes, then posts message 0 to the
 * popup's handler.
 */
package com.veltalor.jw.app.widget.popup;

import com.veltalor.jw.exception.ApiException;

class BrandPopupDismissThread extends Thread {
	final BrandPopupDismissListener owner;

	BrandPopupDismissThread(BrandPopupDismissListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// Sleeping here blocks only this worker thread; if interrupted, the error is rethrown
			// as ApiException with the activity.
			Thread.sleep(300);
			owner.owner.handler.sendEmptyMessage(0);
		} catch (InterruptedException e) {
			throw new ApiException(owner.owner.activity,e);
		}
	}
	
}
