/*
 * Sends a RETRY action to the controller's event listener, then hides the error tips; the action
 * goes out before the tips are hidden.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class ActionResetClickListener implements View.OnClickListener {
	final VideoControllerView controller;
	
	ActionResetClickListener(VideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		controller.eventListener.onAction(ControlAction.RETRY, null);
		controller.hideErrorTips();
	}
}
