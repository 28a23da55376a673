/*
 * Reads a binary catalog file into a BookCatalog with its chapter list, using the read primitives
 * of BinaryFileReader on a file the caller must already have opened (NovelFiles.loadCatalog calls
 * open() first). readCatalog reads the book header and then asks readChapter for each record, and
 * readChapter asks readAlternateUrl for each URL entry inside that record. The header, each
 * chapter and each URL entry all start with an int that canRead must accept, or reading stops
 * there. Any exception or OutOfMemoryError ends parsing quietly and keeps what was read so far.
 */
package com.MelvaLor.novel.cache;

import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.book.UrlContentMatcher;

/**
 * 目录解析类
 */
public final class CatalogReader extends BinaryFileReader {
    
    /**
     * Set once the header's version int is accepted, and returned by readCatalog even if a later
     * read fails, so callers can get a catalog with only some chapters.
     */
    private BookCatalog catalog;
    
    public CatalogReader(String path) { 
        super(path);
    }
    
    /**
     * 解析一个目录文件
     * @return BookCatalog 如果解析失败，则这里为null
     */
    public BookCatalog readCatalog() {
        long unserializeStartTime = System.currentTimeMillis();
        try {
            // File order: version int, title, author, an ignored string, a long time, a chapter
            // count, then that many chapter records; changing the order of these reads breaks the
            // file format.
            int saeVersion = readInt();
            if (!canRead(saeVersion)) {
                return null;
            }
            catalog = new BookCatalog();
            
            catalog.title = readLengthPrefixedString();
            catalog.author = readLengthPrefixedString();
            // 第三个字符串不需要，读出后丢弃
            readLengthPrefixedString();
            catalog.time = readLong();
            
            int count = readInt();
            // The stored count only sets an upper limit; the loop stops at the first record
            // readChapter cannot read, and itemIndex keeps each chapter's position in the file.
            for (int i = 0; i < count; i++) {
                ChapterItem chapter = readChapter();
                if (chapter != null) {
                    chapter.itemIndex = i;
                    catalog.addChapter(chapter);
                } else {
                    break;
                }
            }
        } catch (Exception | OutOfMemoryError e) {
        }
        new StringBuilder("end unserialize catalog file use: ").append(
                (System.currentTimeMillis() - unserializeStartTime));
        return catalog;
    }
    
    /**
     * Reads one chapter record, or returns null when no channel is open or its leading version int
     * is rejected; do-while(false) lets break leave early with chapter set to null.
     */
    private ChapterItem readChapter() {
        ChapterItem chapter = null;
        if (channel != null) {
            do {
                chapter = new ChapterItem();
                int saeVersion = readInt();
                if (!canRead(saeVersion)) {
                    chapter = null;
                    break;
                }
                chapter.contentKey = readLengthPrefixedString();
                chapter.chapterId = readLengthPrefixedString();
                chapter.chapterName = readLengthPrefixedString();
                chapter.cdnUrl = readLengthPrefixedString();
                chapter.offlineFilePath = readLengthPrefixedString();
                chapter.size = readLong();
                chapter.updateTime = readLong();
                chapter.indexStart = readInt();
                chapter.indexEnd = readInt();
                // 这个int不需要，读出后丢弃
                readInt();
                chapter.flags = readInt();
                int readFlag = readInt();
                // Only the value 1 marks the chapter locked; any other value, including -1, means
                // unlocked.
                chapter.locked = (readFlag == 1) ? true : false;
                // 读一个int用于控制跳过多个url地址
                int urlCount = readInt();
                // URL entries are read only to move the channel past them, so the next chapter
                // record starts at the right place; the first rejected entry ends the loop.
                for (int i = 0; i < urlCount; i++) {
                    UrlContentMatcher um = readAlternateUrl();
                    if (um == null) {
                        break;
                    }
                }
            } while (false);
        }
        return chapter;
    }
    
    /**
     * 读取一条章节的url信息
     * @return UrlContentMatcher
     */
    private UrlContentMatcher readAlternateUrl() {
        UrlContentMatcher um = null;
        do {
            // Each URL entry is a version int and three strings; the first goes to lastUrl, the
            // second is skipped and the third goes to baseUrl; null means the version was
            // rejected.
            int saeVersion = readInt();
            if (!canRead(saeVersion)) {
                break;
            }
            um = new UrlContentMatcher();
            um.lastUrl = readLengthPrefixedString();
            // 第二个字符串不需要，读出后丢弃
            readLengthPrefixedString();
            um.baseUrl = readLengthPrefixedString();
        } while (false);
        return um;
    }
    
}
