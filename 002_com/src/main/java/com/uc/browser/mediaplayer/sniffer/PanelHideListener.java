/*
 * Resets the panel's animating flag at start, and at end posts a PanelHideTask that clears the
 * target's animation and calls markShown.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;
import android.view.animation.Animation;

final class PanelHideListener implements Animation.AnimationListener {

	final SniffListPanel panel;
	final View target;

	PanelHideListener(SniffListPanel panel, View target) {
		this.panel = panel;
		this.target = target;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		panel.animating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Skipped when the container is gone or detached, because its handler is then null.
		if (panel.container != null && panel.container.getHandler() != null) {
			panel.container.getHandler().post(new PanelHideTask(this));
		}
	}
}
