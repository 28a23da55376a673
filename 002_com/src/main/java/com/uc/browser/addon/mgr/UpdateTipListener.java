package com.uc.browser.addon.mgr;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The positive button of the update prompt opens the addon update page.
 */
final class UpdateTipListener implements ClickInterceptor {
    final AddonManagerPage page;

    UpdateTipListener(AddonManagerPage page) {
        this.page = page;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId)
            page.onCheckUpdate();
        return false;
    }
}
