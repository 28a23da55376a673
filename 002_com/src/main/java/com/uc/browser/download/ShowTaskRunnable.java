/*
 * Asks DownloadTaskManager to show the task with the stored id, passing true. The call is made
 * through the class, not through the owner's instance.
 */
package com.uc.browser.download;

final class ShowTaskRunnable implements Runnable {
    final DownloadConfig owner;
    final int taskId;

    ShowTaskRunnable(DownloadConfig downloadConfig, int taskId) {
        this.owner = downloadConfig;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        DownloadTaskManager downloadTaskManager = this.owner.downloadTaskManager;
        DownloadTaskManager.showTask(this.taskId, true);
    }
}
