/*
 * A click listener makes the list consume taps, so they do not fall through to the mask, whose
 * click closes the panel.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;

/**
 * consume clicks over list view
 */
final class NoopClickListener implements View.OnClickListener {

	final SniffListPanel panel;

	NoopClickListener(SniffListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {}
}
