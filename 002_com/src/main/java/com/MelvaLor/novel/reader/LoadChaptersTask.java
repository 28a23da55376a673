/*
 * Applies a fetched catalog to local storage and then fires the queued action notices, each with
 * code 0. After the catalog is saved and its last chapter is recorded in the novel info, the
 * catalog's type decides what follows. A type 0 catalog replaces the stored chapter list, carrying
 * over info from stored chapters with the same title. A type 1 catalog appends only chapters whose
 * content key is not stored yet, numbering them after the last stored index. Full replacements are
 * timed and counted in stats, and other type values change nothing beyond the novel info.
 */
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

final class LoadChaptersTask implements Runnable {
    final NovelService owner;
    final BookCatalog result;
    final String novelName;
    final String novelAuthor;
    final String key;
    final ArrayList actions;

    LoadChaptersTask(NovelService owner, BookCatalog result, String novelName, String novelAuthor, String key, ArrayList actions) {
        this.owner = owner;
        this.result = result;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.key = key;
        this.actions = actions;
    }

    @Override
    public final void run() {
        // This call comes before the null check, so saveChapter gets the catalog even when it is
        // null. The action notices at the end still fire in that case.
        this.owner.dataStore.saveChapter(this.result);
        if (this.result != null) {
            NovelService service = this.owner;
            // The last chapter supplies the id, content key and name saved with the novel info,
            // along with the catalog time. When lastChapter returns null this step is skipped.
            ChapterItem latest = NovelService.lastChapter(this.result.chapters);
            if (latest != null) {
                this.owner.dataStore.saveNovelInfo(this.novelName, this.novelAuthor, latest.chapterId, latest.contentKey, latest.chapterName, this.result.time);
            }
            if (this.result.type == 0) {
                // 全量目录：按标题合并已有章节信息后整体替换
                NovelService.trimLeadingEmptyChapters(this.result);
                CatalogManager catalogManager = this.owner.dataStore;
                String catalogKey = this.key;
                List chapters = this.result.chapters;
                long startTime = System.currentTimeMillis();
                CatalogStore readStore = catalogManager.store;
                List storedChapters = CatalogStore.getChapters(catalogKey, null);
                // k is read once and does not change as stored entries are removed. Once the
                // stored list is used up, the inner loop just finds no match.
                int k = storedChapters != null ? storedChapters.size() : 0;
                int j = 0;
                Iterator chapterIter = chapters.iterator();
                while (chapterIter.hasNext()) {
                    ChapterItem chapter = (ChapterItem) chapterIter.next();
                    if (chapter != null) {
                        // Indexes count only non-null chapters, so [A, null, B] gives A index 0
                        // and B index 1.
                        chapter.itemIndex = j;
                        j++;
                        if (k > 0) {
                            Iterator storedIter = storedChapters.iterator();
                            while (storedIter.hasNext()) {
                                ChapterItem stored = (ChapterItem) storedIter.next();
                                // A stored chapter with an empty title never matches. The first
                                // stored chapter with the same title gives its info to the new one
                                // and is removed, so it merges at most once. If two new chapters
                                // share a title, only the first gets the stored info.
                                if ((stored != null) && (!TextUtils.isEmpty(stored.chapterName)) && (StringUtils.isSameText(stored.chapterName, chapter.chapterName))) {
                                    CatalogManager.mergeChapterInfo(stored, chapter);
                                    // The break right after this removal keeps the stored iterator
                                    // from advancing over the changed list.
                                    storedChapters.remove(stored);
                                    break;
                                }
                            }
                        }
                    }
                }
                CatalogStore writeStore = catalogManager.store;
                // Only the new chapter list is written. Stored chapters that matched no title are
                // not part of it.
                boolean replaced = CatalogStore.replaceChapters(catalogKey, chapters);
                long elapsed = System.currentTimeMillis() - startTime;
                String statKey;
                if (replaced) {
                    // Buckets are up to 500 ms for "ksb_yf_d1", under 1000 ms for "ksb_yf_d2",
                    // under 2000 ms for "ksb_yf_d3", and "ksb_yf_d4" otherwise. For example, 750
                    // ms gives d2 and exactly 500 ms gives d1, while a failed replace gives d5
                    // whatever the time.
                    if (elapsed <= 500L) {
                        statKey = "ksb_yf_d1";
                    } else if (elapsed < 1000L) {
                        statKey = "ksb_yf_d2";
                    } else if (elapsed < 2000L) {
                        statKey = "ksb_yf_d3";
                    } else {
                        statKey = "ksb_yf_d4";
                    }
                } else {
                    statKey = "ksb_yf_d5";
                }
                if (!StringUtils.isBlank(statKey)) {
                    StatsModel.asyncAddCustomStats(statKey);
                }
                // Counted for every type 0 catalog, whether the replace succeeded or not.
                StatsModel.asyncAddCustomStats("ksb_yf_g1");
            } else if (1 == this.result.type) {
                // 增量目录：只追加本地尚未保存的章节
                if (!this.owner.dataStore.hasChapters(this.key)) {
                    // Returning here also skips the action notices at the end of run.
                    return;
                }
                CatalogManager catalogManager = this.owner.dataStore;
                String catalogKey = this.key;
                List chapters = this.result.chapters;
                // A null or empty list adds nothing, but the actions still fire.
                if ((chapters != null) && (chapters.size() != 0)) {
                    long startTime = System.currentTimeMillis();
                    List known = new ArrayList();
                    Iterator chapterIter = chapters.iterator();
                    while (chapterIter.hasNext()) {
                        ChapterItem chapter = (ChapterItem) chapterIter.next();
                        // Chapters with an empty content key cannot be looked up, so they are
                        // always treated as new.
                        if ((chapter != null) && (!TextUtils.isEmpty(chapter.contentKey))) {
                            CatalogStore readStore = catalogManager.store;
                            if (CatalogStore.getChapterByKey(catalogKey, chapter.contentKey) != null) {
                                known.add(chapter);
                            }
                        }
                    }
                    if (known.size() > 0) {
                        // removeAll edits the catalog's own list, so afterwards result.chapters
                        // holds only the chapters still to insert.
                        chapters.removeAll(known);
                    }
                    if (chapters.size() != 0) {
                        CatalogStore readStore = catalogManager.store;
                        ChapterItem lastStored = CatalogStore.getLastChapter(catalogKey);
                        // Numbering continues after the last stored index, or starts at 0 when
                        // getLastChapter returns null. With a last index of 41, two new chapters
                        // get 42 and 43.
                        int n = lastStored != null ? lastStored.itemIndex : -1;
                        CatalogStore clearStore = catalogManager.store;
                        // Flags are cleared only when at least one chapter is new. A batch made up
                        // wholly of known chapters leaves them untouched.
                        CatalogStore.clearNewChapterFlags(catalogKey);
                        Iterator newIter = chapters.iterator();
                        while (newIter.hasNext()) {
                            ChapterItem newChapter = (ChapterItem) newIter.next();
                            if (newChapter != null) {
                                n++;
                                newChapter.itemIndex = n;
                                newChapter.isNewChapter = true;
                            }
                        }
                        CatalogStore writeStore = catalogManager.store;
                        CatalogStore.insertChapters(catalogKey, chapters);
                        long endTime = System.currentTimeMillis();
                    }
                }
            }
        }
        // Codes map to the same calls as in DispatchActionsTask but always pass 0. They also run
        // when the result is null, and are skipped only by the type 1 early return.
        if ((this.actions != null) && (this.actions.size() > 0)) {
            Iterator actionIter = this.actions.iterator();
            while (actionIter.hasNext()) {
                switch (((Integer) actionIter.next()).intValue()) {
                    case 1:
                        NovelService.postChapterList(this.owner, 0, this.novelName, this.novelAuthor);
                        break;
                    case 2:

                        NovelService.postChapterViews(this.owner, 0, this.novelName, this.novelAuthor);
                        break;
                    case 3:
                        NovelService.postCatalogUpdate(this.owner, 0, this.novelName, this.novelAuthor);
                        break;
                    case 4:

                        NovelService.postCurrentChapter(this.owner, 0, this.novelName, this.novelAuthor);
                        break;
                    case 5:
                        // Code 5 also counts "ksb_yf_g2", but only for type 0 catalogs.
                        if ((this.result != null) && (this.result.type == 0)) {
                            StatsModel.asyncAddCustomStats("ksb_yf_g2");
                        }
                        NovelService.postCatalogState(this.owner, 0, this.novelName, this.novelAuthor);
                        break;
                    case 6:
                        NovelService.postContentStart(this.owner, 0, this.novelName, this.novelAuthor);
                        break;
                    case 7:
                        NovelService.upgradeV1Catalog(this.owner, 0, this.novelName, this.novelAuthor);
                        break;
                }
            }
        }

    }
}
