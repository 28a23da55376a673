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

    NotifyResultTask(NovelService paramNovelService, int paramInt, String paramString1, String paramString2, List paramList, long paramLong) {
        this.owner = paramNovelService;
        this.position = paramInt;
        this.key = paramString1;
        this.name = paramString2;
        this.items = paramList;
        this.duration = paramLong;
    }

    @Override
    public final void run() {
        // Position and duration pass through unchanged. Without a catalog listener the result is
        // dropped.
        if (this.owner.catalogListener != null)
            this.owner.catalogListener.onDownloadStart(this.position, this.key, this.name, this.items, this.duration);
    }
}
