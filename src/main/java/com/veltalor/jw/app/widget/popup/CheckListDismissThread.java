/*
 * Worker thread that sleeps 300 ms, then posts message 0 to the check-list popup's handler; an
 * interruption becomes ApiException with the popup's context.
 */
package com.veltalor.jw.app.widget.popup;

import com.veltalor.jw.exception.ApiException;

class CheckListDismissThread extends Thread {
	final CheckListDismissListener owner;
	CheckListDismissThread(CheckListDismissListener owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		try {
			Thread.sleep(300);
			owner.owner.handler.sendEmptyMessage(0);
		} catch (InterruptedException e) {
			throw new ApiException(owner.owner.context,e);
		}
	}
}
