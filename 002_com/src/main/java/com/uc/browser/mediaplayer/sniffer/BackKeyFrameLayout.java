/*
 * Root view of the sniff list panel that watches for the back key and, when it is released, asks
 * the panel to close, animated or not according to the stored AnimationIsOpen setting.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.MelvaLor.model.SettingModel;

final class BackKeyFrameLayout extends FrameLayout {

	final SniffListPanel panel;

	BackKeyFrameLayout(SniffListPanel panel, Context context) {
		super(context);
		this.panel = panel;
	}

	@Override
	public final boolean dispatchKeyEvent(final KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == event.getKeyCode() &&
				KeyEvent.ACTION_UP == event.getAction()) {
			// treat back as a close action
			final boolean animOpen = SettingModel.getBooleanValueByKey("AnimationIsOpen", false);
			panel.animateVisibility(animOpen);
		}
		// The event still goes on to the children, so closing here does not consume it.
		return super.dispatchKeyEvent(event);
	}
}
