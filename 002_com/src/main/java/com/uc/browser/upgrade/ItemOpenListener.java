/*
 * Interceptor bound to one plugin request that maps the positive button to onOpen and the negative
 * button to onCancel on the controller's ItemActionListener. Other button ids are ignored, nothing
 * is called while no listener is set, and it always returns false.
 */
package com.uc.browser.upgrade;

import com.uc.browser.upgrade.plugin.PluginRequest;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ItemOpenListener implements ClickInterceptor {

    final UpgradeController owner;
    final PluginRequest item;

    ItemOpenListener(UpgradeController owner, PluginRequest item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dlg, int btnId) {
        if (DialogBuilder2.positiveButtonId == btnId) {
        	if (this.owner.itemListener != null) {
        	    this.owner.itemListener.onOpen(this.item);
        	}
        }else if (DialogBuilder2.negativeButtonId == btnId) {
        	if (this.owner.itemListener != null) {
        	    this.owner.itemListener.onCancel(this.item);
        	}
        }
        return false;
    }
}
