/*
 * Final stage of the animated close: it removes the container from the window, clears the panel's
 * reference so getContainer builds anew, and marks the panel hidden.
 */
package com.uc.browser.mediaplayer.sniffer;

final class PanelDismissTask implements Runnable {

	final FadeOutListener fadeListener;

	PanelDismissTask(FadeOutListener fadeListener) {
		this.fadeListener = fadeListener;
	}

	@Override
	public final void run() {
		com.uc.framework.WindowHelper.removeView(fadeListener.fadeStarter.showListener.panel.context,
				fadeListener.fadeStarter.showListener.panel.container);
		fadeListener.fadeStarter.showListener.panel.container = null;
		fadeListener.fadeStarter.showListener.panel.markHidden();
	}
}
