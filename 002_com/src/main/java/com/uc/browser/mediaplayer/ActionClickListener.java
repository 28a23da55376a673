/*
 * Forwards a click on its view to the controller's event listener as a SHOW_EPISODE_LIST action
 * with no payload.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final VideoControllerView controller;
	
	ActionClickListener(VideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		controller.eventListener.onAction(ControlAction.SHOW_EPISODE_LIST, null);
	}
}
