package com.uc.browser.download;

import com.uc.framework.Message2;
import com.uc.framework.Observer;
import com.uc.widget.dialog.BaseAlertDialog;

/** Closes the confirm-download dialog when the download dialogs are told to go away. */
final class ConfirmDialogCloser implements Observer {
    final DownloadTaskManager2 manager;
    final BaseAlertDialog dialog;

    ConfirmDialogCloser(DownloadTaskManager2 manager, BaseAlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void notify(Message2 message) {
        dialog.dismiss();
    }
}
