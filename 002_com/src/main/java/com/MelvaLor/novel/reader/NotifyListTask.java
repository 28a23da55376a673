package com.MelvaLor.novel.reader;

import java.util.List;

/**
 * 通知状态监听器章节列表
 */
final class NotifyListTask implements Runnable {
    final NovelService owner;
    final int position;
    final String key;
    final String name;
    final List items;

    NotifyListTask(NovelService service, int errorCode, String novelName, String novelAuthor, List chapters) {
        this.owner = service;
        this.position = errorCode;
        this.key = novelName;
        this.name = novelAuthor;
        this.items = chapters;
    }

    @Override
    public final void run() {
        // The position is forwarded unchanged as the status. Nothing is sent without a status
        // listener.
        if (this.owner.statusListener != null)
            this.owner.statusListener.onChaptersLoaded(this.position, this.key, this.name, this.items);
    }
}
