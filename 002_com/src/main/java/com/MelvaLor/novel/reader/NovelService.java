/*
 * Gives access to novel catalogs and runs the work on one lazily started worker thread. Public
 * request methods post tasks to workHandler or hand requests to the CatalogLoader dispatcher. The
 * loader's callbacks, onSuccess and onError, are moved onto the worker too. The static post
 * helpers read the catalog store on the calling thread, then post a notification task to
 * mainHandler, and that task checks its listener field when it runs.
 */
package com.MelvaLor.novel.reader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.MelvaLor.novel.cache2.NovelLibrary;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.catalog.BookCatalog;
import com.MelvaLor.novel.catalog.CatalogCallback;
import com.MelvaLor.novel.catalog.CatalogLoader;
import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.cache.NovelFiles;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NovelService extends BaseNovelService implements CatalogCallback {
    /**
     * Network loader that reports back to this service as its CatalogCallback. FetchCatalogTask
     * falls back to it when the store has no chapters.
     */
    CatalogLoader dispatcher;
    public ContentListener chapterListener = null;
    public DownloadListener catalogListener = null;
    /**
     * postCurrentChapter compares this against the stored chapter and then clears it, so each
     * value set here yields at most one notification.
     */
    ChapterItem currentChapter = null;
    ChapterListener statusListener = null;
    /**
     * Catalogs and chapters are keyed by NovelUtils.encodeKey of name and author.
     */
    public CatalogManager dataStore = new CatalogManager();
    ErrorListener updateListener = null;
    /**
     * Only ensureWorkerThread creates or replaces these, so it must run before anything is posted
     * to workHandler.
     */
    public HandlerThread workThread = null;
    public Handler workHandler;

    public NovelService(DataProvider novelManager) {
        super(novelManager);
        this.dispatcher = new CatalogLoader(this);
    }

    /**
     * A zero or negative uncached count both mean everything is cached.
     */
    public final boolean allChaptersCached(String novelName, String novelAuthor) {
        return CatalogStore.countUncachedChapters(NovelUtils.encodeKey(novelName, novelAuthor)) <= 0;
    }

    /**
     * Returns null without querying when either name or author is empty.
     */
    public final ChapterItem getChapter(String novelName, String novelAuthor, int chapterIndex) {
        ChapterItem chapterItem = null;
        if (!(TextUtils.isEmpty(novelName) || TextUtils.isEmpty(novelAuthor))) {
            chapterItem = this.dataStore.findChapter(NovelUtils.encodeKey(novelName, novelAuthor), chapterIndex);
        }
        return chapterItem;
    }

    /**
     * Returns null without a lookup unless the names, the encoded key and contentKey are all
     * non-empty.
     */
    public final ChapterItem getChapterByKey(String novelName, String novelAuthor, String contentKey) {
        ChapterItem chapterItem = null;
        if (!(TextUtils.isEmpty(novelName) || TextUtils.isEmpty(novelAuthor))) {
            String encodeKey = NovelUtils.encodeKey(novelName, novelAuthor);
            if (!StringUtils.isEmpty(encodeKey) && !StringUtils.isEmpty(contentKey)) {
                chapterItem = CatalogStore.getChapterByKey(encodeKey, contentKey);
            }
        }
        return chapterItem;
    }

    /**
     * There is no empty check here, and a null chapterName becomes the text null through
     * String.valueOf. As an example, a name O'Neil is matched as 'O''Neil'.
     */
    public final ChapterItem findChapterByName(String novelName, String novelAuthor, String chapterName) {
        String encodeKey = NovelUtils.encodeKey(novelName, novelAuthor);
        // quotes are doubled so the name stays inside the SQL string literal
        String escapedName = String.valueOf(chapterName).replace("'", "''");
        return CatalogStore.getChapter(encodeKey, "chapter_name = '" + escapedName + "'");
    }

    /**
     * With queueDirectly set, the dispatcher gets the request on the calling thread. Otherwise
     * FetchCatalogTask checks the store on the worker first. cacheCateId becomes the task type
     * that picks the follow-up.
     */
    public final void requestChapter(String novelName, String novelAuthor, boolean queueDirectly, int cacheCateId) {
        ensureWorkerThread();
        if (queueDirectly) {
            this.dispatcher.enqueue(novelName, novelAuthor, cacheCateId);
        } else {
            this.workHandler.post(new FetchCatalogTask(this, novelName, novelAuthor, cacheCateId));
        }
    }

    /**
     * Callers point updateListener at UpdateService first, so the CacheBookTask outcome reaches
     * it.
     */
    final void requestUpdate(String novelName, String novelAuthor) {
        ensureWorkerThread();
        this.workHandler.post(new CacheBookTask(this, novelName, novelAuthor));
    }

    public final void requestCatalogRefresh(String novelName, String novelAuthor) {
        ensureWorkerThread();
        // The worker is started even when empty names make this a no-op.
        if (!TextUtils.isEmpty(novelName) && !TextUtils.isEmpty(novelAuthor)) {
            String encodeKey = NovelUtils.encodeKey(novelName, novelAuthor);
            this.workHandler.post(new RemoveChaptersTask(this, encodeKey, novelName, novelAuthor));
        }
    }

    /**
     * The shelf entry's summary is tried with loadNovelInfo first and the chapter text parser
     * second. The given title and author are then stamped on the result. Returns null if the novel
     * is not on the shelf, its summary is empty or neither parser yields a catalog.
     */
    public static BookCatalog loadOldV1Catalog(String novelName, String novelAuthor) {
        String str3 = TAG;
        new StringBuilder("loadOldV1Catalog, novelName:").append(novelName).append(", novelAuthor:").append(novelAuthor);
        BookCatalog bookCatalog = null;
        BookshelfEntry entry = NovelManager.getInstance().findNovelByName(novelName, novelAuthor);
        if (entry != null) {
            String summary = entry.getSummary();
            if (!TextUtils.isEmpty(summary)) {
                bookCatalog = NovelLibrary.loadNovelInfo(summary);
                if (bookCatalog == null) {
                    bookCatalog = NovelLibrary.parseChapterTextFile(summary);
                }
                if (bookCatalog != null) {
                    bookCatalog.title = novelName;
                    bookCatalog.author = novelAuthor;
                }
            }
        }
        return bookCatalog;
    }

    /**
     * The save is queued behind work already posted to the worker. Empty names drop the chapter
     * silently.
     */
    public final void addChapter(String novelName, String novelAuthor, ChapterItem chapterItem) {
        if (!TextUtils.isEmpty(novelName) && !TextUtils.isEmpty(novelAuthor)) {
            ensureWorkerThread();
            this.workHandler.post(new SaveChapterTask(this, novelName, novelAuthor, chapterItem));
        }
    }

    /**
     * Rebuilds the thread when there is none, it has died or the handler is missing.
     * HandlerThread.getLooper waits until the new looper is prepared, so workHandler is usable
     * once this returns.
     */
    public final void ensureWorkerThread() {
        if (this.workThread == null || !this.workThread.isAlive() || this.workHandler == null) {
            this.workThread = new HandlerThread(NovelService.class.getSimpleName());
            this.workThread.start();
            this.workHandler = new ReaderHandler(this, NovelService.class.getSimpleName() + '1', this.workThread.getLooper());
        }
    }

    /**
     * Hands the loaded list and catalog to a LoadChaptersTask on the worker.
     */
    @Override
    public final void onSuccess(ArrayList arrayList, String novelName, String novelAuthor, BookCatalog bookCatalog) {
        String encodeKey = NovelUtils.encodeKey(novelName, novelAuthor);
        String str3 = TAG;
        ensureWorkerThread();
        this.workHandler.post(new LoadChaptersTask(this, bookCatalog, novelName, novelAuthor, encodeKey, arrayList));
    }

    @Override
    public final void onError(ArrayList arrayList, String novelName, String novelAuthor, int errorCode) {
        ensureWorkerThread();
        // Hands the error code and list to a DispatchActionsTask on the worker.
        this.workHandler.post(new DispatchActionsTask(this, arrayList, errorCode, novelName, novelAuthor));
    }

    static ChapterItem lastChapter(List list) {
        return list == null || list.size() <= 0 ? null : (ChapterItem) list.get(list.size() - 1);
    }

    // drops leading chapters that have no name
    static void trimLeadingEmptyChapters(BookCatalog bookCatalog) {
        if (bookCatalog != null) {
            List chapters = bookCatalog.chapters;
            if (chapters != null) {
                while (chapters.size() > 0) {
                    ChapterItem first = (ChapterItem) chapters.get(0);
                    // This also stops at a null entry, so a null first element keeps the whole
                    // list. With names empty, empty and Prologue, the first two are removed in
                    // place.
                    if (first == null || !TextUtils.isEmpty(first.chapterName)) {
                        break;
                    }
                    chapters.remove(0);
                }
            }
        }
    }

    static void postChapterList(NovelService novelService, int errorCode, String novelName, String novelAuthor) {
        String encodeKey = NovelUtils.encodeKey(novelName, novelAuthor);
        List chapters = novelService.dataStore.getChapters(encodeKey);
        // FetchCatalogTask uses this for type 1.
        mainHandler.post(new NotifyListTask(novelService, errorCode, novelName, novelAuthor, chapters));
    }

    static void postChapterViews(NovelService novelService, int errorCode, String novelName, String novelAuthor) {
        if (novelService.catalogListener != null) {
            String encodeKey = NovelUtils.encodeKey(novelName, novelAuthor);
            List chapters = novelService.dataStore.getChapterViews(encodeKey);
            BookCatalog catalog = novelService.dataStore.getCatalog(encodeKey);
            // A missing catalog sends time 0. FetchCatalogTask uses this for type 2.
            long time = catalog != null ? catalog.time : 0L;
            mainHandler.post(new NotifyResultTask(novelService, errorCode, novelName, novelAuthor, chapters, time));
        }
    }

    static void postContentStart(NovelService novelService, int errorCode, String novelName, String novelAuthor) {
        mainHandler.post(new StatusNotifyTask(novelService, errorCode, novelName, novelAuthor));
    }

    /**
     * Handles type 7. On success, chapters of the stored catalog take status, indexStart and size
     * from the shelf-summary catalog entry with the same name, and the fresh list is then posted.
     * A non-zero code or a missing catalog posts nothing.
     */
    static void upgradeV1Catalog(NovelService novelService, int errorCode, String novelName, String novelAuthor) {
        String encodeKey = NovelUtils.encodeKey(novelName, novelAuthor);
        if (errorCode != 0) {
            String str = TAG;
            new StringBuilder("onUpgradeV1NetCatalogReceived, novelName:").append(novelName).append(",errorCode:").append(errorCode);
        } else {
            BookCatalog catalog = CatalogStore.getCatalog(encodeKey);
            if (catalog != null) {
                catalog.addChapters(CatalogStore.getChapters(encodeKey, (String) null));
            }
            if (catalog != null) {
                BookshelfEntry findNovelByName = NovelManager.getInstance().findNovelByName(novelName, novelAuthor);
                BookCatalog oldCatalog;
                if (findNovelByName != null && !TextUtils.isEmpty(findNovelByName.getSummary())) {
                    oldCatalog = NovelLibrary.loadNovelInfo(findNovelByName.getSummary());
                    if (oldCatalog == null) {
                        oldCatalog = NovelLibrary.parseChapterTextFile(findNovelByName.getSummary());
                    }
                } else {
                    oldCatalog = null;
                }
                // carry the reading state of the old catalog over to the new chapters
                if (oldCatalog != null && oldCatalog.getChapterCount() > 0) {
                    // For example, an old Chapter 3 at indexStart 4200 gives the new Chapter 3
                    // indexStart 4200. Chapters without a name match keep their values.
                    for (ChapterItem chapterItem : (List<ChapterItem>) catalog.chapters) {
                        ChapterItem oldChapter = oldCatalog.findChapter(chapterItem.chapterName);
                        if (oldChapter != null) {
                            chapterItem.status = oldChapter.status;
                            chapterItem.indexStart = oldChapter.indexStart;
                            chapterItem.size = oldChapter.size;
                        }
                    }
                    novelService.dataStore.updateChapters(encodeKey, catalog.chapters);
                }
                List chapters = novelService.dataStore.getChapters(encodeKey);
                mainHandler.post(new CatalogNotifyTask(novelService, errorCode, novelName, novelAuthor, chapters));
            }
        }
    }

    static BookCatalog loadOldV2Catalog(String novelName, String novelAuthor) {
        BookCatalog bookCatalog = null;
        String str = TAG;
        new StringBuilder("loadOldV2Catalog, novelName:").append(novelName).append(", novelAuthor:").append(novelAuthor);
        if (!TextUtils.isEmpty(novelName) && !TextUtils.isEmpty(novelAuthor)) {
            String novelDir = NovelFiles.novelDir(novelName, novelAuthor);
            String fileName = NovelUtils.encodeKey(novelName, novelAuthor) + ".info";
            String path = novelDir + fileName;
            // Empty names or a missing file give null.
            if (new File(path).exists()) {
                bookCatalog = NovelFiles.loadCatalog(path);
            }
        }
        return bookCatalog;
    }

    static void postCatalogState(NovelService novelService, int errorCode, String novelName, String novelAuthor) {
        mainHandler.post(new ErrorNotifyTask(novelService, errorCode, novelName, novelAuthor));
    }

    static void postCatalogUpdate(NovelService novelService, int errorCode, String novelName, String novelAuthor) {
        // Like postChapterViews, but it also sends the full chapter list.
        if (novelService.catalogListener != null) {
            String encodeKey = NovelUtils.encodeKey(novelName, novelAuthor);
            List chapterViews = novelService.dataStore.getChapterViews(encodeKey);
            BookCatalog catalog = novelService.dataStore.getCatalog(encodeKey);
            long time = catalog != null ? catalog.time : 0L;
            List chapters = novelService.dataStore.getChapters(encodeKey);
            mainHandler.post(new NotifyProgressTask(novelService, errorCode, chapterViews, novelName, novelAuthor, time, chapters));
        }
    }

    static void postCurrentChapter(NovelService novelService, int errorCode, String novelName, String novelAuthor) {
        if (novelService.currentChapter != null) {
            String currentName = novelService.currentChapter.chapterName;
            int currentIndex = novelService.currentChapter.itemIndex;
            String encodeKey = NovelUtils.encodeKey(novelName, novelAuthor);
            ChapterItem chapterItem = novelService.dataStore.findChapter(encodeKey, currentIndex);
            // Only a non-empty stored name that differs counts as a change, so a current Draft
            // against a stored Chapter 1 gives true. A missing chapter or empty name gives false.
            boolean nameChanged = chapterItem != null && !TextUtils.isEmpty(chapterItem.chapterName) && !chapterItem.chapterName.equals(currentName);
            List chapters = novelService.dataStore.getChapters(encodeKey);
            mainHandler.post(new NotifyBookTask(novelService, errorCode, novelName, novelAuthor, chapterItem, nameChanged, chapters));
        }
        // Cleared on every call, even when no notification went out.
        novelService.currentChapter = null;
    }

    static void postUpdateFinished(NovelService novelService, int errorCode, String novelName, String novelAuthor) {
        mainHandler.post(new UpdateErrorTask(novelService, errorCode, novelName, novelAuthor));
    }
}
