/*
 * Dialog click handler that turns JavaScript on for the given WebWindowController on the positive
 * button and off on the negative one.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class FullscreenToggleListener implements ClickInterceptor {
	FullscreenToggleListener(ShellWindowHolder shellwindowholder1, WebWindowController navHandler) {
		shellWindowHolder = shellwindowholder1;
		target = navHandler;
	}

	public final boolean onButtonClick(final DialogBuilder2 dialog, final int which) {
		// A null target or any other button id leaves the setting unchanged; the method returns
		// false in every case.
		if (DialogBuilder2.positiveButtonId == which && target != null){
			target.setJavascriptEnabled(true);
		}else if (DialogBuilder2.negativeButtonId == which && target != null){
			target.setJavascriptEnabled(false);
		}
		return false;
	}

	final WebWindowController target;
	final ShellWindowHolder shellWindowHolder;
}
