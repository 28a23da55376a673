/*
 * Records stats for touches on the big play button and the pause button, and tells the
 * controller's event listener about each release. On ACTION_UP it logs one stat chosen by button
 * and playing state, then sends PLAY_BUTTON_RELEASED followed by CONTROL_TOUCHED. When the big
 * play button is released while the data source is unlocked, it arms touchActive. A later
 * ACTION_DOWN on the pause button while unlocked consumes that flag with one more stat. Because it
 * returns true, the view's own onTouchEvent is skipped for these touches.
 */
package com.uc.browser.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.StatsModel;

final class ControlTouchStatsListener implements View.OnTouchListener {
	final VideoControllerView controller;
	
	ControlTouchStatsListener(VideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		// Other actions than ACTION_UP and ACTION_DOWN only return true.
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (controller.getBigPlayButton() == view) {
				StatsModel.addCustomStats("video_dy24");
			} else if (controller.pauseButton == view && controller.mDataSource != null) {
				if (controller.mDataSource.isPlaying()) {
					StatsModel.addCustomStats("video_dy25");
				} else {
					StatsModel.addCustomStats("video_dy26");
				}
			}
			
			controller.eventListener.onAction(ControlAction.PLAY_BUTTON_RELEASED, null);
			controller.eventListener.onAction(ControlAction.CONTROL_TOUCHED, null);
			if (controller.mDataSource != null) {
				if (!controller.mDataSource.isLocked()) {
					if (view == controller.getBigPlayButton()) {
						StatsModel.addCustomStats("mo96_1");
						// Pairs with the ACTION_DOWN branch below: mo96_2 is logged at most once
						// for each time this flag is armed.
						controller.touchActive = true;
					}
				}
			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (controller.mDataSource != null) {
				if (!controller.mDataSource.isLocked()) {				
					if (view == controller.pauseButton) {
						if (controller.touchActive) {
							StatsModel.addCustomStats("mo96_2");
							controller.touchActive = false;
						}
					}
				}
			}
		}
		
		return true;
	}
}
