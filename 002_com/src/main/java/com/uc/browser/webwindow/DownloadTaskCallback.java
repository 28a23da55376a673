/*
 * Callback for download task creation that only assembles status text: the url, plus the task's
 * download_taskid extra when a task came back, on success, or the error code on failure. Neither
 * path changes any state or reports back to the controller.
 */
package com.uc.browser.webwindow;

import com.uc.browser.download.DownloadErrorCode;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.DownloadTaskInfo;
import com.uc.browser.download.TaskCreateCallback;

final class DownloadTaskCallback implements TaskCreateCallback {
    final WebWindowController2 controller;

    DownloadTaskCallback(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void onTaskCreated(DownloadTaskInfo downloadTaskInfo, DownloadTask downloadTask) {
        new StringBuilder("create task success ").append(downloadTaskInfo.url);
        if (downloadTask != null) {
            new StringBuilder("create task success ").append(downloadTask.getExtra("download_taskid"));
        }
    }

    @Override
    public final void onTaskCreateFailed(DownloadErrorCode downloadErrorCode) {
        new StringBuilder("create task fail ").append(downloadErrorCode);
    }
}
