package com.uc.browser.download;

import android.widget.CheckBox;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The download-on-mobile prompt: the runnable learns the answer (state 2 yes, 1 no), and a ticked
 * box on yes stores the flag under key so the prompt is skipped next time.
 */
final class ContinueCallback implements ClickInterceptor {
    final DownloadTaskManager2 manager;
    final StatefulRunnable action;
    final int checkBoxId;
    final String key;

    ContinueCallback(DownloadTaskManager2 manager, StatefulRunnable action, int checkBoxId, String key) {
        this.manager = manager;
        this.action = action;
        this.checkBoxId = checkBoxId;
        this.key = key;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        CheckBox box = (CheckBox) dialog.findViewById(checkBoxId);
        boolean checked = box != null && box.isChecked();
        if (buttonId == DialogBuilder2.positiveButtonId) {
            if (checked) {
                SettingFlags.setFlag(key, true);
            }
            action.state = 2;
        } else {
            action.state = 1;
            action.cancelled = checked;
        }
        action.run();
        return false;
    }
}
