package com.MelvaLor.novel.reader;

import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.uc.util.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stores a fetched catalog, then merges or appends it into the chapter store by catalog type.
 * Afterwards it fires the requested notifications in list order.
 */
final class LoadChaptersTask implements Runnable {
    final NovelService owner;
    final BookCatalog result;
    final String path;
    final String chapterId;
    final String key;
    final ArrayList actions;

    LoadChaptersTask(NovelService paramNovelService, BookCatalog paramBookCatalog, String paramString1, String paramString2, String paramString3, ArrayList paramArrayList) {
        this.owner = paramNovelService;
        this.result = paramBookCatalog;
        this.path = paramString1;
        this.chapterId = paramString2;
        this.key = paramString3;
        this.actions = paramArrayList;
    }

    @Override
    public final void run() {
        this.owner.dataStore.saveChapter(this.result);
        if (this.result != null) {
            NovelService localNovelService = this.owner;
            ChapterItem localChapterItem1 = NovelService.lastChapter(this.result.chapters);
            // Book info is saved only when a chapter could be picked from the result.
            if (localChapterItem1 != null) {
                this.owner.dataStore.saveNovelInfo(this.path, this.chapterId, localChapterItem1.chapterId, localChapterItem1.contentKey, localChapterItem1.chapterName, this.result.time);
            }
            if (this.result.type == 0) {
                // 全量目录：按标题合并已有章节信息后整体替换
                NovelService.trimLeadingEmptyChapters(this.result);
                CatalogManager localCatalogManager = this.owner.dataStore;
                String str1 = this.key;
                List localList1 = this.result.chapters;
                long l1 = System.currentTimeMillis();
                CatalogStore localCatalogStore1 = localCatalogManager.store;
                // This list is read once before the loop. Matched entries are removed from it, so
                // each stored chapter merges into at most one incoming chapter, even when titles
                // repeat.
                List localList2 = CatalogStore.getChapters(str1, null);
                int k = localList2 != null ? localList2.size() : 0;
                int j = 0;
                Iterator localIterator1 = localList1.iterator();
                while (localIterator1.hasNext()) {
                    ChapterItem localChapterItem2 = (ChapterItem) localIterator1.next();
                    if (localChapterItem2 != null) {
                        // Indexes run 0, 1, 2… over non-null chapters only, so a null item leaves
                        // no gap.
                        localChapterItem2.itemIndex = j;
                        j++;
                        if (k > 0) {
                            Iterator localIterator2 = localList2.iterator();
                            while (localIterator2.hasNext()) {
                                ChapterItem localChapterItem3 = (ChapterItem) localIterator2.next();
                                // Stored entries without a title are never matched.
                                if ((localChapterItem3 != null) && (!TextUtils.isEmpty(localChapterItem3.chapterName)) && (StringUtils.isSameText(localChapterItem3.chapterName, localChapterItem2.chapterName))) {
                                    CatalogManager.mergeChapterInfo(localChapterItem3, localChapterItem2);
                                    // Break right after the remove so the iterator never advances
                                    // over the modified list.
                                    localList2.remove(localChapterItem3);
                                    break;
                                }
                            }
                        }
                    }
                }
                CatalogStore localCatalogStore2 = localCatalogManager.store;
                // The incoming list, now carrying merged info, replaces the stored one. Unmatched
                // stored chapters are not carried over.
                boolean bool1 = CatalogStore.replaceChapters(str1, localList1);
                long l2 = System.currentTimeMillis() - l1;
                String str2;
                if (bool1) {
                    // Duration buckets are d1 up to 500 ms, d2 below 1000, d3 below 2000, else d4.
                    // A failed replace is d5 whatever the time, so 750 ms with success gives d2.
                    if (l2 <= 500L) {
                        str2 = "ksb_yf_d1";
                    } else if (l2 < 1000L) {
                        str2 = "ksb_yf_d2";
                    } else if (l2 < 2000L) {
                        str2 = "ksb_yf_d3";
                    } else {
                        str2 = "ksb_yf_d4";
                    }
                } else {
                    str2 = "ksb_yf_d5";
                }
                if (!StringUtils.isBlank(str2)) {
                    StatsModel.asyncAddCustomStats(str2);
                }
                // Counted for every full catalog, whether the replace succeeded or not.
                StatsModel.asyncAddCustomStats("ksb_yf_g1");
            } else if (1 == this.result.type) {
                // 增量目录：只追加本地尚未保存的章节
                if (!this.owner.dataStore.hasChapters(this.key)) {
                    // Returning here also skips the action notifications at the end.
                    return;
                }
                CatalogManager localCatalogManager = this.owner.dataStore;
                String str3 = this.key;
                List localList3 = this.result.chapters;
                if ((localList3 != null) && (localList3.size() != 0)) {
                    long l3 = System.currentTimeMillis();
                    List localArrayList3 = new ArrayList();
                    Iterator localIterator3 = localList3.iterator();
                    while (localIterator3.hasNext()) {
                        ChapterItem localChapterItem4 = (ChapterItem) localIterator3.next();
                        if ((localChapterItem4 != null) && (!TextUtils.isEmpty(localChapterItem4.contentKey))) {
                            CatalogStore localCatalogStore3 = localCatalogManager.store;
                            // Chapters whose title is already stored are collected and dropped, so
                            // only unseen chapters get inserted.
                            if (CatalogStore.getChapterByKey(str3, localChapterItem4.contentKey) != null) {
                                localArrayList3.add(localChapterItem4);
                            }
                        }
                    }
                    if (localArrayList3.size() > 0) {
                        // removeAll drops every element equal to a collected one, including
                        // repeats.
                        localList3.removeAll(localArrayList3);
                    }
                    if (localList3.size() != 0) {
                        CatalogStore localCatalogStore4 = localCatalogManager.store;
                        ChapterItem localChapterItem5 = CatalogStore.getLastChapter(str3);
                        // New indexes continue after the last stored one: last index 41 plus three
                        // new chapters gives 42, 43, 44. With no stored chapter they start at 0.
                        int n = localChapterItem5 != null ? localChapterItem5.itemIndex : -1;
                        CatalogStore localCatalogStore5 = localCatalogManager.store;
                        // Flags are cleared before the insert, so the rows added below are not
                        // touched by the clear.
                        CatalogStore.clearNewChapterFlags(str3);
                        Iterator localIterator4 = localList3.iterator();
                        while (localIterator4.hasNext()) {
                            ChapterItem localChapterItem6 = (ChapterItem) localIterator4.next();
                            if (localChapterItem6 != null) {
                                n++;
                                localChapterItem6.itemIndex = n;
                                localChapterItem6.isNewChapter = true;
                            }
                        }
                        CatalogStore localCatalogStore6 = localCatalogManager.store;
                        CatalogStore.insertChapters(str3, localList3);
                        long l4 = System.currentTimeMillis();
                    }
                }
            }
        }
        // Each code fires its notice with status 0. Unknown codes are ignored, and a repeated code
        // fires again.
        if ((this.actions != null) && (this.actions.size() > 0)) {
            Iterator localIterator5 = this.actions.iterator();
            while (localIterator5.hasNext()) {
                switch (((Integer) localIterator5.next()).intValue()) {
                    case 1:
                        NovelService.postChapterList(this.owner, 0, this.path, this.chapterId);
                        break;
                    case 2:

                        NovelService.postChapterViews(this.owner, 0, this.path, this.chapterId);
                        break;
                    case 3:
                        NovelService.postCatalogUpdate(this.owner, 0, this.path, this.chapterId);
                        break;
                    case 4:

                        NovelService.postCurrentChapter(this.owner, 0, this.path, this.chapterId);
                        break;
                    case 5:
                        // g2 is counted only for full catalogs, before the content-end notice.
                        if ((this.result != null) && (this.result.type == 0)) {
                            StatsModel.asyncAddCustomStats("ksb_yf_g2");
                        }
                        NovelService.postCatalogState(this.owner, 0, this.path, this.chapterId);
                        break;
                    case 6:
                        NovelService.postContentStart(this.owner, 0, this.path, this.chapterId);
                        break;
                    case 7:
                        NovelService.upgradeV1Catalog(this.owner, 0, this.path, this.chapterId);
                        break;
                }
            }
        }

    }
}
