/*
 * Forwards a chapter item with its nameChanged flag, then a chapter list with the novel name and
 * author, to the service's status listener. Without that listener the task does nothing.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

import java.util.List;

/**
 * 通知状态监听器当前章节和章节列表
 */
final class NotifyBookTask implements Runnable {
    final NovelService owner;
    final int errorCode;
    final String novelName;
    final String novelAuthor;
    final ChapterItem item;
    /**
     * Passed as the second argument of onChapterChanged. This task does not compute it.
     */
    final boolean nameChanged;
    final List items;

    NotifyBookTask(NovelService service, int errorCode, String novelName, String novelAuthor, ChapterItem chapterItem, boolean nameChanged, List chapters) {
        this.owner = service;
        this.errorCode = errorCode;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.item = chapterItem;
        this.nameChanged = nameChanged;
        this.items = chapters;
    }

    @Override
    public final void run() {
        if (this.owner.statusListener != null) {
            // The current chapter is reported before the list. The list goes out with status 0
            // regardless of the error code given.
            this.owner.statusListener.onChapterChanged(this.item, this.nameChanged);
            this.owner.statusListener.onChaptersLoaded(0, this.novelName, this.novelAuthor, this.items);
        }
    }
}
