/*
 * Forwards a click on its view to the controller's event listener as a CONTINUE_ON_MOBILE action
 * with no payload.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class ActionClickListener5 implements View.OnClickListener {
	final VideoControllerView controller;
	
	ActionClickListener5(VideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		controller.eventListener.onAction(ControlAction.CONTINUE_ON_MOBILE, null);
	}
}
