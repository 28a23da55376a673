package com.MelvaLor.novel.model.book;

/**
 * One row of a search suggestion answer (NovelJson.decodeBookRows).
 */
public final class BookRow {
    public String id;
    public String bookName;
    public String category;
    public String newChapter;
    public int state;
    public String auxiliary;
}
