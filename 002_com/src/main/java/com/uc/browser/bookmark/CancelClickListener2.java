/*
 * Forwards a click to the title bar callback's onCancel, if one is set.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	final BookmarkTitleBar dialog;

	CancelClickListener2(BookmarkTitleBar bookmarktitlebar) {

		dialog = bookmarktitlebar;
	}

	@Override
	public final void onClick(View view) {

		if (dialog.callback != null) {

			dialog.callback.onCancel();
		}
	}
}
