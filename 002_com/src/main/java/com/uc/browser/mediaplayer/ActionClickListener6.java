/*
 * Forwards a click on its view to the controller's event listener as an OPTION_CLICK action with
 * no payload.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class ActionClickListener6 implements View.OnClickListener {
	final VideoControllerView controller;
	
	ActionClickListener6(VideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		controller.eventListener.onAction(ControlAction.OPTION_CLICK, null);
	}
}
