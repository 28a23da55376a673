/*
 * When the dialog reports event 9507092, sets the history dialog's check box from the stored flag,
 * so the last confirmed choice is shown as the default.
 */
package com.uc.browser.myvideo;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class HistoryDialogShowListener implements DialogEventListener {

    final MyVideoHistoryWindow window;

    HistoryDialogShowListener(MyVideoHistoryWindow myVideoHistoryWindow) {
        this.window = myVideoHistoryWindow;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int i) {
        if (i == 9507092) {
            CheckBox checkBox = (CheckBox) dialog.findViewById(this.window.checkBoxId);
            // A dialog that has no view with this id is left unchanged.
            if (checkBox != null) {
                checkBox.setChecked(SettingFlags.getFlag("162F81E5BD306B7EC57DD96CE92A7035"));
            }
        }
    }
}
