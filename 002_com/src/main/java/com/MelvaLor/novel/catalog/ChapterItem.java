package com.MelvaLor.novel.catalog;

/**
 * One chapter of a book's catalog: a row of the book's chapter table (see CatalogStore), an entry
 * of BookCatalog.chapters, and the reader's current chapter with its reading state. Strings start
 * empty, as CatalogStore binds them without null checks.
 */
public class ChapterItem {
    /** Row id in the chapter table. */
    public int id;
    public String chapterId = "";
    public String chapterName = "";
    public String contentKey = "";
    public String cdnUrl = "";
    /** File that holds the downloaded text, read from indexStart for indexEnd bytes. */
    public String offlineFilePath = "";
    public long updateTime;
    public int indexStart;
    public int indexEnd;
    /** Position of the chapter in its book's catalog. */
    public int itemIndex;
    public boolean isNewChapter;
    public long size;
    public int flags;
    public boolean locked;
    public long expiredTime;
    // reading state
    public int pageOffset;
    public int pageIndex;
    public int position;
    public int readingIndex;
    public int progress;
    public int status;
    public long lastRead;
    public int chapterCount;
    public int type;
    public long subType;
    public String author;
    public String cover;
    public String summary;
    public String baseUrl;
    public String bookUrl;
}
