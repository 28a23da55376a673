package com.MelvaLor.novel.reader;

import java.util.List;

/**
 * 通知状态监听器章节列表
 */
final class NotifyListTask implements Runnable {
    final NovelService owner;
    final int errorCode;
    final String novelName;
    final String novelAuthor;
    final List items;

    NotifyListTask(NovelService service, int errorCode, String novelName, String novelAuthor, List chapters) {
        this.owner = service;
        this.errorCode = errorCode;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.items = chapters;
    }

    @Override
    public final void run() {
        // The error code is forwarded unchanged as the status. Nothing is sent without a status
        // listener.
        if (this.owner.statusListener != null)
            this.owner.statusListener.onChaptersLoaded(this.errorCode, this.novelName, this.novelAuthor, this.items);
    }
}
