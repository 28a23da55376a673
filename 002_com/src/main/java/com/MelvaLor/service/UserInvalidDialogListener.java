/*
 * Posts message 1249 at once on ServiceController's static dispatcher when the invalid-user
 * dialog's positive button is clicked, and always returns false to the dialog.
 */
package com.MelvaLor.service;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class UserInvalidDialogListener implements ClickInterceptor {

    final ServiceController mController;

    UserInvalidDialogListener(ServiceController handler) {
        mController = handler;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (DialogBuilder2.positiveButtonId == buttonId) {
            ServiceController.mDispatcher.sendEmptyMessage(1249, 0L);
        }
        return false;
    }
}
