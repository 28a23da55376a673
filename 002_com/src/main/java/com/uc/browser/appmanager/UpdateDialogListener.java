package com.uc.browser.appmanager;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The "stop app update notices?" dialog: confirming turns the notices off.
 */
public final class UpdateDialogListener implements ClickInterceptor {
    final AppUpdateNotifier notifier;

    public UpdateDialogListener(AppUpdateNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            AppUpdateNotifier.setEnabled(false);
            notifier.cancelNotification();
        }
        dialog.dismiss();
        return true;
    }
}
