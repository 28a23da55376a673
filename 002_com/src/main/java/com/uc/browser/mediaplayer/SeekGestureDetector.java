/*
 * Extends GestureDetector to record how far a gesture seek moved. When a finger lifts while the
 * seek controller's touchMode is 1 or 2, it stores the absolute gap between seekStartPosition and
 * seekTargetPosition. Every event is then passed on to the normal detector.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class SeekGestureDetector extends GestureDetector {
	final MediaSeekController controller;

	SeekGestureDetector(MediaSeekController controller, Context context,
			OnGestureListener listener) {
		super(context, listener);
		this.controller = controller;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (controller.touchMode == 2
					|| controller.touchMode == 1) {
				PlayerCache.recordSeekDistance(Math.abs(controller.seekStartPosition
						- controller.seekTargetPosition));
			}
		}
		return super.onTouchEvent(motionEvent);
	}
}
