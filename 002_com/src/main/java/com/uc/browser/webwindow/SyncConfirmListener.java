package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

/**
 * Back (9508093) or a cancel (9507095) on the sync dialog answers the request with 0, as the
 * negative button does. Other dialog events are ignored.
 */
final class SyncConfirmListener implements DialogEventListener {
    final ShellWindowHolder holder;
    final IGenenalSyncResult result;

    SyncConfirmListener(ShellWindowHolder holder, IGenenalSyncResult result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int event) {
        if (event == 9508093 || event == 9507095) {
            result.setIntResult(0);
        }
    }
}
