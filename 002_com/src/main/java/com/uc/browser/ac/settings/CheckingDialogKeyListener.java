package com.uc.browser.ac.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the upgrade checking dialog closes it. Other keys pass through.
 */
final class CheckingDialogKeyListener implements DialogInterface.OnKeyListener {

    final SettingsController controller;

    CheckingDialogKeyListener(SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                controller.dismissCheckingUpgradeDialog();
            }
            return true;
        }
        return false;
    }
}
