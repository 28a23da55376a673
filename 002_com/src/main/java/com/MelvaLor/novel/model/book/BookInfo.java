package com.MelvaLor.novel.model.book;

/**
 * A book's download info as the server answers it (NovelJson.decodeBookInfo): title, author, the
 * file's URL, its size and its time.
 */
public final class BookInfo {
    public String title;
    public String author;
    public String url;
    public int size;
    public long time;
}
