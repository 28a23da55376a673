package com.uc.browser.download;

import android.widget.CheckBox;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The unsupported-file-type warning: yes downloads all the same, and a ticked box keeps the
 * warning from showing again.
 */
final class CancelCallback implements ClickInterceptor {
    final DownloadTaskManager2 manager;
    final Runnable action;
    final int checkBoxId;

    CancelCallback(DownloadTaskManager2 manager, Runnable action, int checkBoxId) {
        this.manager = manager;
        this.action = action;
        this.checkBoxId = checkBoxId;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            CheckBox box = (CheckBox) dialog.findViewById(checkBoxId);
            if (box != null && box.isChecked()) {
                SettingFlags.setFlag("flag_download_unsupport_dialog_not_show", true);
            }
            action.run();
        }
        return false;
    }
}
