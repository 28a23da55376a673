/*
 * Reacts only to dialog event 9508093: it shows the navigation bar when the window has a
 * controller and then dismisses the dialog; other events are ignored.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class DialogCancelListener implements DialogEventListener {
	final WebWindow listener;
	final RadioChoiceDialog owner;

	DialogCancelListener(RadioChoiceDialog owner, WebWindow listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public final void onDialogEvent(DialogBuilder2 dialogBuilder, int dialogId) {
		if (dialogId == 9508093) {
			if (this.listener.webController != null) {
				this.listener.webController.showNavigationBar();
			}
			dialogBuilder.dismiss();
		}
	}
}
