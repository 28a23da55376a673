/*
 * Defers removing one download task through the owner's removeTask until a handler or thread runs
 * it.
 */
package com.uc.browser.download;

final class RemoveTaskRunnable implements Runnable {
    final DownloadConfig owner;
    final DownloadTask item;

    RemoveTaskRunnable(DownloadConfig downloadConfig, DownloadTask downloadTask) {
        this.owner = downloadConfig;
        this.item = downloadTask;
    }

    @Override
    public final void run() {
        this.owner.removeTask(this.item);
    }
}
