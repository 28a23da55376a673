package com.uc.browser.download;

import android.widget.CheckBox;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The download error dialog: a ticked box hides errors of this type from now on, and the first
 * button shows the download help.
 */
final class ConfirmCallback implements ClickInterceptor {
    final DownloadTaskManager2 manager;
    final byte errorType;
    final BaseAlertDialog dialog;

    ConfirmCallback(DownloadTaskManager2 manager, byte errorType, BaseAlertDialog dialog) {
        this.manager = manager;
        this.errorType = errorType;
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 builder, int buttonId) {
        CheckBox box = (CheckBox) builder.findViewById(manager.errorButtonId);
        if (box != null && box.isChecked()) {
            SettingFlags.setFlag("flag_download_error_dialog_not_show_" + errorType, true);
        }
        if (buttonId == DialogBuilder2.positiveButtonId) {
            manager.showHelpDialog();
        }
        return false;
    }
}
