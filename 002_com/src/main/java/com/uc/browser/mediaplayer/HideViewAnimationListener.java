/*
 * Follows a view's animation. The view turns INVISIBLE when the animation starts. When it ends, a
 * FinishHideViewRunnable is posted to the controller's handler, which sets the view VISIBLE and
 * reports the controller shown.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
	final VideoControllerView controller;
	final View view;
	
	HideViewAnimationListener(VideoControllerView controller, View view) {
		this.controller = controller;
		this.view = view;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		view.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Posting instead of running inline defers the view changes until after this animation
		// callback has returned.
		controller.handler.post(new FinishHideViewRunnable(this));
	}
}
