/*
 * Posted to the chapter helper's handler when a non-silent run starts; it reports status 309 at 0%
 * with type 1.
 */
package com.MelvaLor.novel.download.task;

final class NotifyStartRunnable implements Runnable {
    final DownloadRunnable runnable;

    NotifyStartRunnable(DownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.owner.listener.onProgress(runnable.novelName,
                runnable.novelAuthor, 1, 309, 0f);
    }
}
