/*
 * Opens a confirmation dialog for clearing search history when the clear-history row is tapped,
 * unless one is already open. The dialog's button clicks go to ClearHistoryDialogCallback, and its
 * events go to ClearHistoryDialogListener2, which resets the owner's clearDialogShowing flag.
 */
package com.uc.widget.titlebar;

import android.view.View;

import com.uc.widget.dialog.DialogFactory;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;

final class ClearHistoryClickListener implements View.OnClickListener {
	final SearchInputView owner;

	ClearHistoryClickListener(SearchInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		if (!this.owner.clearDialogShowing) {
			ResourceManager.getInstance().getStrings();
			BaseAlertDialog dlg = DialogFactory.createMessageDialog(this.owner.getContext(), ResourceStrings.getString(1771));
			dlg.setButtons(ResourceStrings.getString(269), ResourceStrings.getString(261));
			dlg.builder.highlightedButtonId = DialogBuilder2.positiveButtonId;
			dlg.setClickInterceptor(new ClearHistoryDialogCallback(this));
			dlg.setEventListener(new ClearHistoryDialogListener2(this));
			dlg.show();
			// The flag is set once the dialog is shown, so a second tap while it is open does
			// nothing.
			this.owner.clearDialogShowing = true;
		}
	}
}
