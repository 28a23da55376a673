/*
 * Dialog event listener for one task that reports it to the controller's
 * UpgradeListener.onItemRemove only when the event id equals 9508093 and a listener is set; all
 * other events are ignored.
 */
package com.uc.browser.upgrade;

import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class TaskStateListener implements DialogEventListener {

    final UpgradeController owner;
    final UpgradeInfo task;

    TaskStateListener(UpgradeController owner, UpgradeInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 arg2, int id) {
        if (id == 9508093 && this.owner.listener != null) {
            this.owner.listener.onItemRemove(this.task);
        }
    }
}
