/*
 * Handles taps on the mask: a tap outside the list closes the panel, animated or not according to
 * the stored setting.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {

	final SniffListPanel panel;

	ToggleClickListener(SniffListPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		panel.reapplyAnimationSetting();
	}
}
