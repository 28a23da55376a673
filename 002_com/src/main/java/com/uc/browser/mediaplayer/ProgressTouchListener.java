/*
 * Reports touches on the progress bar to the seek controller's event sink: PROGRESS_TOUCHED on
 * press, and PROGRESS_TOUCHED then PROGRESS_RELEASED on release. Returning false lets the bar
 * still handle the touch and the drag.
 */
package com.uc.browser.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

final class ProgressTouchListener implements View.OnTouchListener {
	final SeekBarController progressHelper;
	final MediaSeekController owner;

	ProgressTouchListener(SeekBarController controller, MediaSeekController owner) {
		this.progressHelper = controller;
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			progressHelper.owner.eventSink.onAction(
					ControlAction.PROGRESS_TOUCHED, null);
		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			progressHelper.owner.eventSink.onAction(ControlAction.PROGRESS_TOUCHED, null);
			progressHelper.owner.eventSink.onAction(
					ControlAction.PROGRESS_RELEASED, null);
		}
		return false;
	}
}
