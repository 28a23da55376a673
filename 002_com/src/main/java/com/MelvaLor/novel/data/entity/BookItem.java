package com.MelvaLor.novel.data.entity;

import com.MelvaLor.novel.bean.ChapterInfo;
import com.MelvaLor.novel.stats.NovelUtils;

/**
 * A book the pages hand to the shell (NovelBookUtil.parseBook): its id, reading record, and
 * whether it is on the shelf and finished.
 */
public final class BookItem extends BookInfo {
    public String novelId;
    public boolean added;
    public boolean completed;
    private ChapterInfo history;

    /**
     * Without an id from the page, the id is the book's name and author key.
     */
    public final String getNovelId() {
        if (novelId == null || novelId.length() == 0) {
            novelId = NovelUtils.encodeKey(name, author);
        }
        return novelId;
    }

    public final ChapterInfo getHistory() {
        return history;
    }

    public final void setHistory(ChapterInfo history) {
        this.history = history;
    }

    public final boolean isAdded() {
        return added;
    }

    public final boolean isCompleted() {
        return completed;
    }
}
