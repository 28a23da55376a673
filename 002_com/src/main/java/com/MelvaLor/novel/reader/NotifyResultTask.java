/*
 * Sends a single download-start callback to the service's catalog listener with the stored code,
 * name, author, chapter list and duration.
 */
package com.MelvaLor.novel.reader;

import java.util.List;

/**
 * 通知目录监听器目录加载结果
 */
final class NotifyResultTask implements Runnable {
    final NovelService owner;
    final int errorCode;
    final String novelName;
    final String novelAuthor;
    final List items;
    /**
     * Set from the constructor's time argument and sent as the last argument of onDownloadStart.
     */
    final long duration;

    NotifyResultTask(NovelService service, int errorCode, String novelName, String novelAuthor, List chapters, long time) {
        this.owner = service;
        this.errorCode = errorCode;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.items = chapters;
        this.duration = time;
    }

    @Override
    public final void run() {
        // Error code and duration pass through unchanged. Without a catalog listener the result is
        // dropped.
        if (this.owner.catalogListener != null)
            this.owner.catalogListener.onDownloadStart(this.errorCode, this.novelName, this.novelAuthor, this.items, this.duration);
    }
}
