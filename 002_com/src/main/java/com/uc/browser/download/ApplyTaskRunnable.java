/*
 * Defers a call to the owner's applyTask, with the task given at construction, until a handler or
 * executor runs it.
 */
package com.uc.browser.download;

final class ApplyTaskRunnable implements Runnable {
    final DownloadConfig owner;
    final DownloadTaskInfo task;

    ApplyTaskRunnable(DownloadConfig downloadConfig, DownloadTaskInfo downloadTaskInfo) {
        this.owner = downloadConfig;
        this.task = downloadTaskInfo;
    }

    @Override
    public final void run() {
        this.owner.applyTask(this.task);
    }
}
