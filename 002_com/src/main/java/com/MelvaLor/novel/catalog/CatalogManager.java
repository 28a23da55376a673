/*
 * Keeps a book's catalog record, its numbered chapter list and a per-title update record in step
 * by calling static CatalogStore methods. A book is keyed by a string that NovelUtils.encodeKey
 * derives from title and author whenever a caller has none. appendChapters gives chapters
 * consecutive itemIndex values, and findChapter later looks them up by that number; chapter view
 * fetches report their elapsed time and success to ReadingStats.
 */
package com.MelvaLor.novel.catalog;

import android.text.TextUtils;

import com.MelvaLor.novel.book.NovelRecord;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.catalog3.ChapterInfo;
import com.MelvaLor.novel.stats.NovelUtils;
import com.MelvaLor.novel.stats.ReadingStats;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CatalogManager {
    public static final String TAG = CatalogManager.class.getSimpleName();
    public CatalogStore store;

    public CatalogManager() {
        store = new CatalogStore();
    }

    /**
     * Returns false without storing anything when the list is null or empty; otherwise returns the
     * result of CatalogStore.insertChapters.
     */
    public final boolean appendChapters(String bookKey, List list) {
        boolean r = false;
        if (list != null && list.size() != 0) {
            System.currentTimeMillis();
            // New chapters are numbered after the last stored one
            int startIndex;
            ChapterItem lastChapter = CatalogStore.getLastChapter(bookKey);
            if (lastChapter != null) {
                startIndex = lastChapter.itemIndex;
            } else {
                // With no stored chapter, the increment below makes numbering start at 0.
                startIndex = -1;
            }
            CatalogStore.clearNewChapterFlags(bookKey);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ChapterItem chapter = (ChapterItem) it.next();
                // Null entries are skipped and use up no index: after stored index 9, a list of
                // three entries with null in the middle gets 10 and 11, and the null stays in the
                // list passed on.
                if (chapter != null) {
                    startIndex++;
                    chapter.itemIndex = startIndex;
                    chapter.isNewChapter = false;
                }
            }
            r = CatalogStore.insertChapters(bookKey, list);
            System.currentTimeMillis();
        }
        return r;
    }

    /**
     * Returns false for a null argument; otherwise updates the catalog already stored under the
     * key, or inserts one when none exists.
     */
    public final boolean saveChapter(BookCatalog bookInfo) {
        if (bookInfo == null) {
            return false;
        }
        // Fills in the key on the caller's object, so the lookup below and later callers see the
        // derived key.
        if (TextUtils.isEmpty(bookInfo.bookKey)) {
            bookInfo.bookKey = NovelUtils.encodeKey(bookInfo.title, bookInfo.author);
        }
        if (CatalogStore.getCatalog(bookInfo.bookKey) != null) {
            return CatalogStore.updateCatalog(bookInfo);
        }
        return CatalogStore.insertCatalog(bookInfo);
    }

    public final boolean updateChapters(String bookKey, List list) {
        if (TextUtils.isEmpty(bookKey) || list == null || list.size() == 0) {
            return false;
        }
        System.currentTimeMillis();
        boolean result = CatalogStore.replaceChapterStates(bookKey, list);
        System.currentTimeMillis();
        return result;
    }

    /**
     * True only when a catalog exists for the key and CatalogStore.countChapters reports more than
     * zero; a missing catalog gives false without counting.
     */
    public final boolean hasChapters(String bookKey) {
        boolean has = true;
        System.currentTimeMillis();
        boolean catalog = CatalogStore.getCatalog(bookKey) != null;
        if (catalog) {
            if (CatalogStore.countChapters(bookKey) <= 0) {
                has = false;
            }
            catalog = has;
        }
        System.currentTimeMillis();
        return catalog;
    }

    public final List getChapters(String bookKey) {
        return CatalogStore.getChapterNames(bookKey);
    }

    /**
     * Returns null, not an empty list, when the store yields null or no chapters, and then reports
     * the fetch to ReadingStats as failed.
     */
    public final List getChapterViews(String bookKey) {
        boolean success = true;
        long startTime = System.currentTimeMillis();
        List list = CatalogStore.getChapterInfos(bookKey);
        List arrayList = null;
        if (list != null) {
            if (list.size() > 0) {
                arrayList = new ArrayList(list.size());
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(new ChapterInfo((ChapterItem) it.next()));
                }
            }
        }
        if (arrayList == null || arrayList.size() <= 0) {
            success = false;
        }
        ReadingStats.reportFetchTime(success, System.currentTimeMillis() - startTime);
        return arrayList;
    }

    /**
     * Returns null for an empty key or a negative index; otherwise the selection is built from the
     * int, so index 5 looks up "item_index = 5" as assigned by appendChapters.
     */
    public final ChapterItem findChapter(String bookKey, int index) {
        if (StringUtils.isEmpty(bookKey) || index < 0) {
            return null;
        }
        return CatalogStore.getChapter(bookKey, "item_index = " + index);
    }

    public final BookCatalog getCatalog(String bookKey) {
        return CatalogStore.getCatalog(bookKey);
    }

    /**
     * Copies onto dest only what src carries: non-empty strings and positive numbers, so a src
     * with indexStart 0 and an empty chapterName leaves those values of dest unchanged. Does
     * nothing if either argument is null.
     */
    public static void mergeChapterInfo(ChapterItem src, ChapterItem dest) {
        if (dest != null && src != null) {
            if (!TextUtils.isEmpty(src.chapterId)) {
                dest.chapterId = src.chapterId;
            }
            if (!TextUtils.isEmpty(src.chapterName)) {
                dest.chapterName = src.chapterName;
            }
            if (!TextUtils.isEmpty(src.contentKey)) {
                dest.contentKey = src.contentKey;
            }
            if (!TextUtils.isEmpty(src.offlineFilePath)) {
                dest.offlineFilePath = src.offlineFilePath;
            }
            if (0L < src.updateTime) {
                dest.updateTime = src.updateTime;
            }
            if (src.indexEnd > 0) {
                dest.indexEnd = src.indexEnd;
            }
            if (src.indexStart > 0) {
                dest.indexStart = src.indexStart;
            }
        }
    }

    /**
     * Without a stored update record, builds one from the book's last stored chapter, copying
     * chapterId, chapterName, contentKey and updateTime into coverUrl, bookUrl, summary and
     * lastUpdate. Returns null when neither exists.
     */
    public final NovelRecord getNovelInfo(String title, String author) {
        NovelRecord novelInfo = CatalogStore.getCatalogUpdate(title, author);
        if (novelInfo == null) {
            ChapterItem cursor = CatalogStore.getLastChapter(NovelUtils.encodeKey(title, author));
            if (cursor != null) {
                novelInfo = new NovelRecord();
                novelInfo.title = title;
                novelInfo.author = author;
                novelInfo.coverUrl = cursor.chapterId;
                novelInfo.bookUrl = cursor.chapterName;
                novelInfo.summary = cursor.contentKey;
                novelInfo.lastUpdate = cursor.updateTime;
            }
        }
        return novelInfo;
    }

    /**
     * Wraps the values in a single NovelRecord and hands a one-element list to
     * CatalogStore.saveCatalogUpdates.
     */
    public final void saveNovelInfo(String title, String author, String coverUrl, String summary, String bookUrl, long lastUpdate) {
        List arrayList = new ArrayList();
        NovelRecord novelRecord = new NovelRecord();
        novelRecord.title = title;
        novelRecord.author = author;
        novelRecord.coverUrl = coverUrl;
        novelRecord.bookUrl = bookUrl;
        novelRecord.summary = summary;
        novelRecord.lastUpdate = lastUpdate;
        arrayList.add(novelRecord);
        CatalogStore.saveCatalogUpdates(arrayList);
    }
}
