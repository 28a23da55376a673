/*
 * Handles the choice dialog's buttons: the positive one applies selectedIndex as the scrollbar
 * mode when it is in range, the negative one shows the navigation bar, and both dismiss.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ChoiceButtonListener implements ClickInterceptor {
	final WebWindow listener;
	final RadioChoiceDialog owner;

	ChoiceButtonListener(RadioChoiceDialog owner, WebWindow listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public final boolean onButtonClick(DialogBuilder2 dialogBuilder, int dialogId) {
		// Without a window or a controller, any button just dismisses.
		if ((this.listener == null) || (this.listener.webController == null)) {
			dialogBuilder.dismiss();
		} else if (dialogId == DialogBuilder2.positiveButtonId) {
			if (this.owner.hasSelection()) {
				this.listener.webController
						.setScrollbarMode(this.owner.selectedIndex);
			}
			dialogBuilder.dismiss();
		} else if (dialogId == DialogBuilder2.negativeButtonId) {
			this.listener.webController.showNavigationBar();
			dialogBuilder.dismiss();
		}
		return false;
	}
}
