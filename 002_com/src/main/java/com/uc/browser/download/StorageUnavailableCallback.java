package com.uc.browser.download;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/** The storage-unavailable notice: its confirm button runs the caller's listener. */
final class StorageUnavailableCallback implements ClickInterceptor {
    final DownloadTaskManager2 manager;
    final Runnable listener;

    StorageUnavailableCallback(DownloadTaskManager2 manager, Runnable listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId && listener != null) {
            listener.run();
        }
        return false;
    }
}
