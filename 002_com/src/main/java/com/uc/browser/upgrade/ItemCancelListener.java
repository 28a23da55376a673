/*
 * Confirmation interceptor bound to one update item. The positive button asks the controller's
 * ItemActionListener to remove that item; any other button, or a missing listener, does nothing,
 * and the result is always false.
 */
package com.uc.browser.upgrade;

import com.uc.browser.upgrade.model.UpdateItemBase;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ItemCancelListener implements ClickInterceptor {

    final UpgradeController owner;
    final UpdateItemBase item;

    ItemCancelListener(UpgradeController owner, UpdateItemBase item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dlg, int btnId) {
        if (DialogBuilder2.positiveButtonId == btnId && this.owner.itemListener != null) {
            this.owner.itemListener.onRemove(this.item);
        }
        return false;
    }
}
