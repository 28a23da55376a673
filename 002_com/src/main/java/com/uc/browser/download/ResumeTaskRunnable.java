/*
 * Defers resuming one download task through the owner's resumeTask until a handler or thread runs
 * it.
 */
package com.uc.browser.download;

final class ResumeTaskRunnable implements Runnable {
    final DownloadConfig owner;
    final DownloadTask item;

    ResumeTaskRunnable(DownloadConfig downloadConfig, DownloadTask downloadTask) {
        this.owner = downloadConfig;
        this.item = downloadTask;
    }

    @Override
    public final void run() {
        this.owner.resumeTask(this.item);
    }
}
