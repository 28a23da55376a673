/*
 * Dialog click interceptor that acts on the positive button only, asking AddonUtils to open the
 * app detail page for a fixed package name with the controller's context. Other buttons do
 * nothing, and it always returns false.
 */
package com.uc.browser.upgrade;

import com.uc.addon.engine.AddonUtils;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class FlashPluginListener implements ClickInterceptor {

    final UpgradeController owner;

    FlashPluginListener(UpgradeController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dlg, int btnId) {
        if (DialogBuilder2.positiveButtonId == btnId) {
            AddonUtils.openAppDetail(this.owner.context, "com.adobe.flashplayer");
        }
        return false;
    }
}
