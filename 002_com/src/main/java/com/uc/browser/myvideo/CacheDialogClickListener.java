/*
 * Handles button clicks in the cache window's batch-delete dialog. On the positive button it reads
 * the dialog's check box and deletes the selected rows, with or without their files. It then
 * refreshes the window and stores the check box state for the next time the dialog opens.
 */
package com.uc.browser.myvideo;

import com.MelvaLor.model.SettingFlags;
import com.uc.widget.CheckBox;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class CacheDialogClickListener implements ClickInterceptor {

    final MyVideoCacheWindow window;

    CacheDialogClickListener(MyVideoCacheWindow myVideoCacheWindow) {
        this.window = myVideoCacheWindow;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int i) {
        if (i == BaseAlertDialog.positiveButtonId) {
            // The check box is looked up by the window's checkBoxId, which is the id the window
            // passed to addCheckBox when it built this dialog.
            CheckBox checkBox = (CheckBox) dialog.findViewById(this.window.checkBoxId);
            this.window.deleteSelected(checkBox.isChecked());
            this.window.onShow();
            // remembers whether the files are deleted as well
            SettingFlags.setFlag("162F81E5BD306B7EC57DD96CE92A7035", checkBox.isChecked());
        }
        return false;
    }
}
