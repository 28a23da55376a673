/*
 * Sets the panel's animating flag when the list's slide-up starts, so repeated close requests are
 * ignored. When the slide ends it posts FadeOutStarter to fade the mask.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.animation.Animation;

final class PanelShowListener implements Animation.AnimationListener {
	
	final SniffListPanel panel;

	PanelShowListener(SniffListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		panel.animating = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (panel.container != null && panel.container.getHandler() != null) {
			panel.container.getHandler().post(new FadeOutStarter(this));
		}
	}
}
