/*
 * Follows the drama panel's slide-in animation. When it starts, the controller hides and syncs its
 * panels. When it ends, a FinishShowPanelRunnable posted to the controller's handler clears the
 * animation and reports the panel shown.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

final class ShowPanelAnimationListener implements Animation.AnimationListener {
	final VideoControllerView controller;
	final View view;
	
	ShowPanelAnimationListener(VideoControllerView controller, View view) {
		this.controller = controller;
		this.view = view;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		controller.hideAndSyncPanels();
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.handler.post(new FinishShowPanelRunnable(this));
	}
}
