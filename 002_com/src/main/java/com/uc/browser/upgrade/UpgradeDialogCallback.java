/*
 * Handles upgrade dialog clicks. The positive button sends message 1141 through
 * SilentUpgradeHelper.callback, carrying a load request for the URL in the v6download parameter.
 */
package com.uc.browser.upgrade;

import com.uc.browser.UcParamManager;
import com.uc.framework.LoadRequest;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class UpgradeDialogCallback implements ClickInterceptor {
    UpgradeDialogCallback() {
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialogBuilder2, int buttonId) {
        if (DialogBuilder2.positiveButtonId == buttonId && SilentUpgradeHelper.callback != null) {
            LoadRequest request = new LoadRequest();
            request.url = UcParamManager.getParamString("v6download");
            request.loadType = 24;
            SilentUpgradeHelper.callback.sendMessage(1141, 0, 0, request);
        }
        // The callback is cleared after any button, so each stored callback serves one click only.
        SilentUpgradeHelper.callback = null;
        return false;
    }
}
