/*
 * Sends one download-end result to the catalog listener and one chapters-loaded result to the
 * status listener. Each call is skipped on its own when its listener is missing.
 */
package com.MelvaLor.novel.reader;

import java.util.List;

/**
 * 通知目录监听器和状态监听器
 */
final class NotifyProgressTask implements Runnable {
    final NovelService owner;
    final int errorCode;
    final List chapterViews;
    final String novelName;
    final String novelAuthor;
    /**
     * Sent only as the last argument of onDownloadEnd.
     */
    final long time;
    final List chapters;

    NotifyProgressTask(NovelService service, int errorCode, List chapterViews, String novelName, String novelAuthor, long time, List chapters) {
        this.owner = service;
        this.errorCode = errorCode;
        this.chapterViews = chapterViews;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.time = time;
        this.chapters = chapters;
    }

    @Override
    public final void run() {
        if (this.owner.catalogListener != null) {
            // 有目录内容时按成功上报
            int i = (this.chapterViews != null) && (this.chapterViews.size() > 0) ? 0 : this.errorCode;
            this.owner.catalogListener.onDownloadEnd(i, this.novelName, this.novelAuthor, this.chapterViews, this.time);
        }
        // The status listener gets the raw code and chapters, even when the catalog listener was
        // told 0 above.
        if (this.owner.statusListener != null)
            this.owner.statusListener.onChaptersLoaded(this.errorCode, this.novelName, this.novelAuthor, this.chapters);
    }
}
