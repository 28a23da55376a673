package com.uc.browser.sync;

import android.content.Context;

import com.uc.widget.dialog.DialogBuilder2;

/**
 * The yes/no dialog with which a page's synchronous request is answered: the engine waits on the
 * request until the dialog closes. No dialog is made without a context.
 */
public class SyncDialog {
    public final DialogBuilder2 dialog;

    public SyncDialog(Context context) {
        if (context == null) {
            dialog = null;
            return;
        }
        dialog = DialogBuilder2.create(context);
        dialog.setTitleText(context.getString(android.R.string.dialog_alert_title));
        dialog.addConfirmButtons(context.getString(android.R.string.ok), context.getString(android.R.string.cancel));
    }
}
