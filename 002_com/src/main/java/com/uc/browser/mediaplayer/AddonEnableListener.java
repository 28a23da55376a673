package com.uc.browser.mediaplayer;

import com.uc.addon.engine.AddonInfo;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.ConfirmDialog;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The "enable the add-on?" prompt: yes enables the add-on and runs the waiting action.
 */
final class AddonEnableListener implements ClickInterceptor {
    final DownloadAddonHelper helper;
    final AddonInfo addon;
    final AddonAction action;
    final ConfirmDialog dialog;

    AddonEnableListener(DownloadAddonHelper helper, AddonInfo addon, AddonAction action, ConfirmDialog dialog) {
        this.helper = helper;
        this.addon = addon;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 builder, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId && addon != null) {
            addon.enabled = true;
            action.run();
        }
        return false;
    }
}
