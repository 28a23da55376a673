package com.uc.browser.download;

import android.widget.CheckBox;

import com.MelvaLor.model.SettingModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The "update every app" prompt: yes starts them all, and a ticked box keeps the prompt from
 * showing again.
 */
public final class UpdateAllClickListener implements ClickInterceptor {
    final DownloadTaskManager2 owner;
    final int checkBoxId;

    public UpdateAllClickListener(DownloadTaskManager2 owner, int checkBoxId) {
        this.owner = owner;
        this.checkBoxId = checkBoxId;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            CheckBox box = (CheckBox) dialog.findViewById(checkBoxId);
            if (box != null && box.isChecked()) {
                SettingModel.setValueByKey("NoTipUpdateAllAppByOneKey", "1");
            }
            owner.downloadConfig.updateAllApps();
        }
        return false;
    }
}
