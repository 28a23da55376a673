/*
 * Clears the target's fill-after animation so the view drops its final animated state, then calls
 * the panel's markShown.
 */
package com.uc.browser.mediaplayer.sniffer;

final class PanelHideTask implements Runnable {

	final PanelHideListener hideListener;

	PanelHideTask(PanelHideListener hideListener) {
		this.hideListener = hideListener;
	}

	@Override
	public final void run() {
		hideListener.target.clearAnimation();
		hideListener.panel.markShown();
	}
}
