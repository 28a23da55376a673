package com.uc.browser.ac.defaultbrowser;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * Answer to the set-default dialog. Any button marks the dialog dismissed, only the positive one
 * confirms, and 1327 then advances the flow.
 */
final class SetDefaultListener implements ClickInterceptor {
    final DefaultBrowserManager browserManager;

    SetDefaultListener(DefaultBrowserManager browserManager) {
        super();
        this.browserManager = browserManager;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if(DialogBuilder2.positiveButtonId == buttonId) {
            StatsModel.addCustomStats("default_toset");
            this.browserManager.confirmed = true;
        }

        this.browserManager.dialogDismissed = true;
        MessageDispatcher.send(1327, 0L);
        return false;
    }
}
