/*
 * Defers pausing one download task through the owner's pauseTask until a handler or thread runs
 * it.
 */
package com.uc.browser.download;

final class PauseTaskRunnable implements Runnable {
    final DownloadConfig owner;
    final DownloadTask item;

    PauseTaskRunnable(DownloadConfig downloadConfig, DownloadTask downloadTask) {
        this.owner = downloadConfig;
        this.item = downloadTask;
    }

    @Override
    public final void run() {
        this.owner.pauseTask(this.item);
    }
}
