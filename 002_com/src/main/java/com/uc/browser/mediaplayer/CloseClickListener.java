/*
 * Set on the drama panel's close button, so a click asks the controller to hide the drama panel.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final VideoControllerView controller;

	CloseClickListener(VideoControllerView controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View view) {
		controller.hideDramaPanel();
	}
}
