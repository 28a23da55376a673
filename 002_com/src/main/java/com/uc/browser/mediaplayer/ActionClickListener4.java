/*
 * Forwards a click on its view to the controller's event listener as a SWITCH_TO_WIFI action with
 * no payload.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class ActionClickListener4 implements View.OnClickListener {
	final VideoControllerView controller;
	
	ActionClickListener4(VideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		controller.eventListener.onAction(ControlAction.SWITCH_TO_WIFI, null);
	}
}
