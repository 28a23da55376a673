/*
 * Tells the reader's listener that the current chapter's result is code 1, with no chapter list,
 * page index 0 and no page change.
 */
package com.MelvaLor.novel.reader;

final class NotifyStateTask implements Runnable {
    final DownloadTask task;

    NotifyStateTask(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        if (this.task.reader.listener != null) {
            this.task.reader.listener.onChapterResult(1, this.task.novelName, this.task.authorName, this.task.reader.currentChapter, null, 0, false);
        }
    }
}
