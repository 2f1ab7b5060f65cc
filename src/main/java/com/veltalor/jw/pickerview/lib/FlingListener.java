/*
 * Forwards only the vertical fling velocity to WheelView.fling and ignores the horizontal one. It
 * returns true to mark the gesture as consumed.
 */
package com.veltalor.jw.pickerview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;

	FlingListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public final boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		this.wheelView.fling(velocityY);
		return true;
	}
}
