/*
 * Clears the controller's updateDialogShowing flag when the update dialog is dismissed, so a later
 * pay message can show the dialog again.
 */
package com.uc.browser.alipay;

import android.content.DialogInterface;

final class AlipayDismissListener implements DialogInterface.OnDismissListener {
    final AlipayController owner;

    AlipayDismissListener(AlipayController alipayController) {
        this.owner = alipayController;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.updateDialogShowing = false;
    }
}
