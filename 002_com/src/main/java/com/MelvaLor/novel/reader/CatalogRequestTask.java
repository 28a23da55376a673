/*
 * Asks the reader's bookInfo for the task's novel catalog, not queued directly and with type 7.
 */
package com.MelvaLor.novel.reader;

final class CatalogRequestTask implements Runnable {
    final DownloadTask task;

    CatalogRequestTask(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        this.task.reader.bookInfo.requestChapter(this.task.novelName, this.task.authorName, false, 7);
    }
}
