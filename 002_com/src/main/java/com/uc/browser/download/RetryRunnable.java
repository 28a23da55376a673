package com.uc.browser.download;

/** Runs the add step, behind the large-file-on-mobile prompt when that applies. */
final class RetryRunnable implements Runnable {
    final DownloadTaskManager2 manager;
    final DownloadTaskInfo taskInfo;
    final Runnable action;

    RetryRunnable(DownloadTaskManager2 manager, DownloadTaskInfo taskInfo, Runnable action) {
        this.manager = manager;
        this.taskInfo = taskInfo;
        this.action = action;
    }

    @Override
    public void run() {
        DownloadTaskManager2.confirmLargeMobileDownload(manager, taskInfo, action);
    }
}
