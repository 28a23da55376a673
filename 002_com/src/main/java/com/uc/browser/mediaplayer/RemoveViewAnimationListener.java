/*
 * Follows a view's exit animation. At start the controller is told that all panels are hidden. At
 * end a FinishRemoveViewRunnable is posted to the controller's handler; it clears the animation,
 * removes the view and reports the drama panel hidden.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

final class RemoveViewAnimationListener implements Animation.AnimationListener {
	final VideoControllerView controller;
	final View view;
	
	RemoveViewAnimationListener(VideoControllerView controller, View view) {
		this.controller = controller;
		this.view = view;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		controller.notifyAllPanelsHidden();
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.handler.post(new FinishRemoveViewRunnable(this));
	}
}
