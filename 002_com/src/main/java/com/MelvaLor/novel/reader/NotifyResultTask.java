package com.MelvaLor.novel.reader;

import java.util.List;

/**
 * 通知目录监听器目录加载结果
 */
final class NotifyResultTask implements Runnable {
    final NovelService owner;
    final int position;
    final String key;
    final String name;
    final List items;
    final long duration;

    NotifyResultTask(NovelService service, int errorCode, String novelName, String novelAuthor, List chapters, long time) {
        this.owner = service;
        this.position = errorCode;
        this.key = novelName;
        this.name = novelAuthor;
        this.items = chapters;
        this.duration = time;
    }

    @Override
    public final void run() {
        // Position and duration pass through unchanged. Without a catalog listener the result is
        // dropped.
        if (this.owner.catalogListener != null)
            this.owner.catalogListener.onDownloadStart(this.position, this.key, this.name, this.items, this.duration);
    }
}
