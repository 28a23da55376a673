package com.MelvaLor.novel.model.book;

/**
 * A search or update result's chapter news (NovelItem.chapterInfo): how many new chapters the book
 * has and when it was updated.
 */
public final class ChapterInfo {
    public int chapters;
    public long time;
}
