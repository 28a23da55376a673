package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.uc.browser.sync.SyncDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The buttons of the sync dialog: positive answers 1, negative 0. The dialog then closes, and its
 * dismiss listener releases the waiting request.
 */
final class SyncButtonListener implements ClickInterceptor {
    final ShellWindowHolder holder;
    final IGenenalSyncResult result;
    final SyncDialog syncDialog;

    SyncButtonListener(ShellWindowHolder holder, IGenenalSyncResult result, SyncDialog syncDialog) {
        this.holder = holder;
        this.result = result;
        this.syncDialog = syncDialog;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            result.setIntResult(1);
        } else if (buttonId == DialogBuilder2.negativeButtonId) {
            result.setIntResult(0);
        }
        return false;
    }
}
