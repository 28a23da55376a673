/*
 * When its dialog is dismissed, removes its own key from the owning controller's dismissedKeys
 * map, so that entry goes away once the dialog closes.
 */
package com.uc.browser.upgrade;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    final UpgradeController owner;
    final String key;

    DialogDismissListener(UpgradeController owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.owner.dismissedKeys.remove(this.key);
    }
}
