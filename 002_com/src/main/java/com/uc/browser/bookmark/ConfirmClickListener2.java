/*
 * Forwards a click to the title bar callback's onConfirm, if one is set.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {
	final BookmarkTitleBar dialog;

	ConfirmClickListener2(BookmarkTitleBar bookmarktitlebar) {

		dialog = bookmarktitlebar;
	}

	@Override
	public final void onClick(View view) {

		if (dialog.callback != null) {

			dialog.callback.onConfirm();
		}
	}
}
