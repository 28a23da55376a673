package com.uc.browser.download;

import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/** The help dialog's one button closes it. */
final class DismissCallback implements ClickInterceptor {
    final DownloadTaskManager2 manager;
    final BaseAlertDialog dialog;

    DismissCallback(DownloadTaskManager2 manager, BaseAlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 builder, int buttonId) {
        dialog.dismiss();
        return true;
    }
}
