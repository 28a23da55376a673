/*
 * Interceptor bound to one update item that passes the item to the controller's
 * UpgradeListener.onItemOpen on the positive button only. Other buttons, or no listener set, do
 * nothing, and it always returns false.
 */
package com.uc.browser.upgrade;

import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class TaskDeleteListener implements ClickInterceptor {

    final UpgradeController owner;
    final UpdateItemBase item;

    TaskDeleteListener(UpgradeController owner, UpdateItemBase item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dlg, int btnId) {
        if (btnId == DialogBuilder2.positiveButtonId && this.owner.listener != null) {
            this.owner.listener.onItemOpen(this.item);
        }
        return false;
    }
}
