/*
 * Maps a gravity to a slide animation resource. Only BOTTOM has one, chosen as in or out by
 * animIn; any other gravity returns -1.
 */
package com.veltalor.jw.pickerview.util;

import android.view.Gravity;

import com.veltalor.resource.AnimRes;

public class AnimationUtils {

	public static int getAnimationResource(int gravity, boolean animIn) {
		int animId = -1;
		switch (gravity) {
		case Gravity.BOTTOM:
			animId = animIn ? AnimRes.slide_in_bottom : AnimRes.slide_out_bottom;
			break;

		default:
			break;
		}
		return animId;
	}
}
