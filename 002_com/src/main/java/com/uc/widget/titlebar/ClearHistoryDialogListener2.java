/*
 * Clears the owner's clearDialogShowing flag when the dialog reports one of three event codes, so
 * the clear-history row can open a new dialog; other events are ignored.
 */
package com.uc.widget.titlebar;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class ClearHistoryDialogListener2 implements DialogEventListener {
	final ClearHistoryClickListener clickListener;

	ClearHistoryDialogListener2(ClearHistoryClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onDialogEvent(DialogBuilder2 dlg, int event) {
		switch (event) {
			case 9507093:
			case 9507094:
			case 9508093:
				this.clickListener.owner.clearDialogShowing = false;
				return;
			default:
				return;
		}
	}
}
