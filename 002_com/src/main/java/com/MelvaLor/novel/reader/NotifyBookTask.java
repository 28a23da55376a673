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

    NotifyBookTask(NovelService paramNovelService, int paramInt, String paramString1, String paramString2, ChapterItem paramChapterItem, boolean paramBoolean, List paramList) {
        this.owner = paramNovelService;
        this.position = paramInt;
        this.key = paramString1;
        this.name = paramString2;
        this.item = paramChapterItem;
        this.flag = paramBoolean;
        this.items = paramList;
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
