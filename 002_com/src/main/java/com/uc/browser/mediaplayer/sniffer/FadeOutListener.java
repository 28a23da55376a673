/*
 * Ends the mask fade-out by posting a PanelDismissTask to the container's handler, so the window
 * is removed after this animation callback returns.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

	final FadeOutStarter fadeStarter;

	FadeOutListener(FadeOutStarter fadeStarter) {
		this.fadeStarter = fadeStarter;
	}

	@Override
	public final void onAnimationStart(Animation animation) {}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// getHandler() is null once the view is detached, so dismissal is skipped if the container
		// was already removed or taken off the window.
		if (fadeStarter.showListener.panel.container != null
				&& fadeStarter.showListener.panel.container.getHandler() != null) {
			fadeStarter.showListener.panel.container.getHandler().post(
					new PanelDismissTask(this));
		}
	}
}
