/*
 * A timer step for a wheel fling. Each run moves the scroll offset by a step derived from the
 * velocity, cuts the speed by 20 toward zero, and posts message 1000.
 */
package com.veltalor.jw.pickerview.lib;

import java.util.TimerTask;

final class FlingTask extends TimerTask {
	float velocity;
	final WheelView wheelView;
	final float initialVelocity;

	FlingTask(WheelView wheelView, float initialVelocity) {
		this.wheelView = wheelView;
		this.initialVelocity = initialVelocity;
		this.velocity = Integer.MAX_VALUE;
	}

	@Override
	public final void run() {
		// The Integer.MAX_VALUE sentinel marks the first run, where the start velocity is clamped
		// to at most 2000 in either direction.
		if (this.velocity == Integer.MAX_VALUE) {
			if (Math.abs(this.initialVelocity) > 2000.0F)
				if (this.initialVelocity > 0.0F)
					this.velocity = 2000.0F;
				else
					this.velocity = -2000.0F;
			else
				this.velocity = this.initialVelocity;
		}

		// At a speed of 20 or less, the task cancels further runs and posts message 2000 instead
		// of moving.
		if ((Math.abs(this.velocity) >= 0.0F)
				&& (Math.abs(this.velocity) <= 20.0F)) {
			this.wheelView.cancelFuture();
			this.wheelView.handler.sendEmptyMessage(2000);
			return;
		}
		// A velocity of 2000 gives a step of 20; with the decay of 20 per run, the wheel moves for
		// 99 runs and then stops.
		int step = (int) (this.velocity * 10.0F / 1000.0F);
		this.wheelView.scrollOffset -= step;
		if (!this.wheelView.loop) {
			// Without looping, reaching either end clamps the offset there and sets a speed of
			// ±40. The decay below cuts this to 20, so the next run ends the fling.
			float row = WheelView.LINE_SPACING * this.wheelView.itemHeight;
			if (this.wheelView.scrollOffset <= (int) (-this.wheelView.currentItem * row)) {
				this.velocity = 40.0F;
				this.wheelView.scrollOffset = (int) (-this.wheelView.currentItem * row);
			} else if (this.wheelView.scrollOffset >= (int) ((this.wheelView.getItemsCount() - 1 - this.wheelView.currentItem) * row)) {
				this.wheelView.scrollOffset = (int) ((this.wheelView
						.getItemsCount() - 1 - this.wheelView.currentItem) * row);
				this.velocity = -40.0F;
			}
		}

		if (this.velocity < 0.0F)
			this.velocity += 20.0F;
		else
			this.velocity -= 20.0F;
		this.wheelView.handler.sendEmptyMessage(1000);
	}
}
