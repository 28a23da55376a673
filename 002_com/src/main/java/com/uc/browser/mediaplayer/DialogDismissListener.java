/*
 * Handles dialog button clicks for the presenter. On the positive button it hides and dismisses
 * the dialog, then posts a DismissRunnable to the presenter's work handler, which releases its
 * resources outside the click callback. It returns false for every button.
 */
package com.uc.browser.mediaplayer;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class DialogDismissListener implements ClickInterceptor {
	final MediaPlayerPresenter owner;
	
	DialogDismissListener(MediaPlayerPresenter owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onButtonClick(DialogBuilder2 dialog, int which) {
		if (which == DialogBuilder2.positiveButtonId) {
			MediaPlayerPresenter.onEmptyHook();
			dialog.hide();
			dialog.dismiss();
			
			owner.getWorkHandler().post(new DismissRunnable(this));
		}
		
		return false;
	}
}
