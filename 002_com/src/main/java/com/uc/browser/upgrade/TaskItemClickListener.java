/*
 * Interceptor for one UpgradeInfo task that uses the BaseAlertDialog button ids: the left button
 * stops the task and the right button starts it, through the controller's UpgradeListener. Any
 * other id, or a missing listener, leaves the task alone, and the result is always false.
 */
package com.uc.browser.upgrade;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;

final class TaskItemClickListener implements ClickInterceptor {

    final UpgradeController owner;
    final UpgradeInfo task;

    TaskItemClickListener(UpgradeController owner, UpgradeInfo task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dlg, int btnId) {
        if (btnId == BaseAlertDialog.leftButtonId) {
            if (this.owner.listener != null) {
                this.owner.listener.onTaskStop(this.task);
            }
        } else if (btnId == BaseAlertDialog.rightButtonId) {
            if (this.owner.listener != null) {
                this.owner.listener.onTaskStart(this.task);
            }
        }
        return false;
    }
}
