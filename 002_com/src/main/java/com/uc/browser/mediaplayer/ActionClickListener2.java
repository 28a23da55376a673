/*
 * Forwards a click on its view to the controller's event listener as a MENU_CLICK action with no
 * payload.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
	final VideoControllerView controller;
	
	ActionClickListener2(VideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		controller.eventListener.onAction(ControlAction.MENU_CLICK, null);
	}
}
