package com.MelvaLor.novel.reader;

import java.util.List;

/**
 * 通知目录监听器和状态监听器
 */
final class NotifyProgressTask implements Runnable {
    final NovelService owner;
    final int position;
    final List items;
    final String key;
    final String name;
    final long time;
    final List extras;

    NotifyProgressTask(NovelService service, int errorCode, List chapterViews, String novelName, String novelAuthor, long time, List chapters) {
        this.owner = service;
        this.position = errorCode;
        this.items = chapterViews;
        this.key = novelName;
        this.name = novelAuthor;
        this.time = time;
        this.extras = chapters;
    }

    @Override
    public final void run() {
        // Both listeners are read at run time, and a missing one is skipped.
        if (this.owner.catalogListener != null) {
            // 有目录内容时按成功上报
            int i = (this.items != null) && (this.items.size() > 0) ? 0 : this.position;
            this.owner.catalogListener.onDownloadEnd(i, this.key, this.name, this.items, this.time);
        }
        // The status listener gets the raw position and extras, even when the catalog listener was
        // told 0 above.
        if (this.owner.statusListener != null)
            this.owner.statusListener.onChaptersLoaded(this.position, this.key, this.name, this.extras);
    }
}
