/*
 * Follows a view's animation. The view turns VISIBLE at start. At end a FinishShowViewRunnable on
 * the controller's handler clears the animation, sets the view GONE and reports the controller
 * hidden.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {
	final VideoControllerView controller;
	final View view;
	
	ShowViewAnimationListener(VideoControllerView controller, View view) {
		this.controller = controller;
		this.view = view;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		controller.handler.post(new FinishShowViewRunnable(this));
	}
}
