package com.uc.browser.download;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/** The large-file-on-mobile prompt: go on downloads, anything else cancels the request. */
final class LargeFileConfirmCallback implements ClickInterceptor {
    final DownloadTaskManager2 manager;
    final DownloadTaskInfo taskInfo;
    final Runnable action;

    LargeFileConfirmCallback(DownloadTaskManager2 manager, DownloadTaskInfo taskInfo, Runnable action) {
        this.manager = manager;
        this.taskInfo = taskInfo;
        this.action = action;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            action.run();
        } else {
            taskInfo.notifyCreateFailed(DownloadErrorCode.CREATE_TASK_FAIL_USER_CANCEL);
        }
        return false;
    }
}
