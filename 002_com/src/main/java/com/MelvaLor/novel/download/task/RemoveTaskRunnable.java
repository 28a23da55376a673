/*
 * Posted on the handler after a run ends with 1005 or 1006; it discards the book's records and
 * deletes no files.
 */
package com.MelvaLor.novel.download.task;

final class RemoveTaskRunnable implements Runnable {
    final DownloadRunnable runnable;

    RemoveTaskRunnable(DownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.owner.discardTask(runnable.novelName, runnable.novelAuthor);
    }
}
