/*
 * Retries the us data refresh when the failure dialog's positive button is pressed, passing
 * showTip true so a success tip follows. Other buttons do nothing, and the method always returns
 * false.
 */
package com.MelvaLor.service;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class UpdateFailDialogListener implements ClickInterceptor {

    final UpdateUsDataController mUpdateController;

    UpdateFailDialogListener(UpdateUsDataController handler) {
        mUpdateController = handler;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            mUpdateController.startUpdateUsData(true);
        }
        return false;
    }

}
