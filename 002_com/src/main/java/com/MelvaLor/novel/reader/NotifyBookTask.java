package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.catalog.ChapterItem;

import java.util.List;

/**
 * 通知状态监听器当前章节和章节列表
 */
final class NotifyBookTask implements Runnable {
    final NovelService owner;
    final int position;
    final String key;
    final String name;
    final ChapterItem item;
    final boolean flag;
    final List items;

    NotifyBookTask(NovelService service, int errorCode, String novelName, String novelAuthor, ChapterItem chapterItem, boolean nameChanged, List chapters) {
        this.owner = service;
        this.position = errorCode;
        this.key = novelName;
        this.name = novelAuthor;
        this.item = chapterItem;
        this.flag = nameChanged;
        this.items = chapters;
    }

    @Override
    public final void run() {
        if (this.owner.statusListener != null) {
            // The current chapter is reported before the list. The list goes out with status 0
            // regardless of the position given.
            this.owner.statusListener.onChapterChanged(this.item, this.flag);
            this.owner.statusListener.onChaptersLoaded(0, this.key, this.name, this.items);
        }
    }
}
