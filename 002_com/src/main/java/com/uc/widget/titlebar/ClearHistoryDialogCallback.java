/*
 * Handles the clear-history dialog's buttons. On the positive button, and only when a listener
 * exists, it asks the listener to clear history, empties the owner's history items and refreshes
 * the list.
 */
package com.uc.widget.titlebar;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ClearHistoryDialogCallback implements ClickInterceptor {
	final ClearHistoryClickListener clickListener;

	ClearHistoryDialogCallback(ClearHistoryClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final boolean onButtonClick(DialogBuilder2 dlg, int btnId) {
		if (btnId == DialogBuilder2.positiveButtonId && this.clickListener.owner.listener != null) {
			this.clickListener.owner.listener.onClearHistory();
			this.clickListener.owner.historyItems = new SearchHistoryItem[0];
			this.clickListener.owner.refreshAdapters();
		}
		return false;
	}
}
