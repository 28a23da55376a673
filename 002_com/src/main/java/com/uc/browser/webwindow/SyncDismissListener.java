package com.uc.browser.webwindow;

import android.content.DialogInterface;

import com.MelvaLor.Public.Interface.IGenenalSyncResult;

/** Releases the request that waits on the sync dialog once, when the dialog goes away. */
final class SyncDismissListener implements DialogInterface.OnDismissListener {
    final ShellWindowHolder holder;
    final IGenenalSyncResult result;
    private boolean released;

    SyncDismissListener(ShellWindowHolder holder, IGenenalSyncResult result) {
        this.holder = holder;
        this.result = result;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!released) {
            released = true;
            result.wakeUp();
        }
    }
}
