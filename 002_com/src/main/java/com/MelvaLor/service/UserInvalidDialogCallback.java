/*
 * Posts message 1249 at once on ServiceController's shared static dispatcher when the dialog
 * event's id is 9508093; every other event passes without effect.
 */
package com.MelvaLor.service;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class UserInvalidDialogCallback implements DialogEventListener {

    final ServiceController mController;

    UserInvalidDialogCallback(ServiceController handler) {
        mController = handler;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == 9508093) {
            ServiceController.mDispatcher.sendEmptyMessage(1249, 0L);
        }
    }

}
