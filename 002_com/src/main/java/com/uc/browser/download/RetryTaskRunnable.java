/*
 * Defers retrying one download task through the owner's retryTask until a handler or thread runs
 * it.
 */
package com.uc.browser.download;

final class RetryTaskRunnable implements Runnable {
    final DownloadConfig owner;
    final DownloadTask item;

    RetryTaskRunnable(DownloadConfig downloadConfig, DownloadTask downloadTask) {
        this.owner = downloadConfig;
        this.item = downloadTask;
    }

    @Override
    public final void run() {
        this.owner.retryTask(this.item);
    }
}
