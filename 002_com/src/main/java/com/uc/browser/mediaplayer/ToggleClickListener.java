/*
 * Set on the drama panel's outer container, so a click there hides the drama panel.
 */
package com.uc.browser.mediaplayer;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final VideoControllerView controller;
	
	ToggleClickListener(VideoControllerView controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View view) {
		controller.hideDramaPanel();
	}
}
