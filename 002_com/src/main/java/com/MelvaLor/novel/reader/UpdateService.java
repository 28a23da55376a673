/*
 * Drives book update checks. A batch check queries the server about the whole shelf on a
 * background executor, and the result returns on mainHandler. handleUpdatedNovels then either
 * schedules a delayed shelf pass or updates the listed novels directly. Single updates go through
 * the book store with this service as its updateListener, and onNovelUpdateFinish completes each
 * one.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.cache.NovelItem;
import com.MelvaLor.novel.download.task.DownloadManager;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.browser.BrowserApp;
import com.uc.util.async.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

public final class UpdateService extends BaseNovelService implements ErrorListener {
    /**
     * Holds UpdateFinishListener instances, and null entries are skipped.
     */
    public List listeners = new ArrayList();
    public ChapterCountListener progressListener = null;
    /**
     * A single instance lets scheduleDelayedCheck cancel a pending run.
     */
    private Runnable pendingUpdate = new PendingUpdateTask(this);

    public UpdateService(DataProvider novelManager) {
        super(novelManager);
    }

    /**
     * Returns true once the task is queued, and the outcome arrives later.
     */
    public final boolean startBatchUpdate() {
        BackgroundExecutor.postWork(new BatchUpdateTask(this));
        return true;
    }

    /**
     * Returns true even when there is no book store.
     */
    public final boolean updateNovel(String novelName, String novelAuthor) {
        NovelService bookStore = this.novelManager.getBookStore();
        if (bookStore != null) {
            bookStore.updateListener = this;
            bookStore.requestUpdate(novelName, novelAuthor);
        }
        return true;
    }

    /**
     * This debounces calls: three calls within 3000 ms give one PendingUpdateTask run, 3000 ms
     * after the last call.
     */
    public final void scheduleDelayedCheck() {
        String str = TAG;
        mainHandler.removeCallbacks(this.pendingUpdate);
        mainHandler.postDelayed(this.pendingUpdate, 3000L);
    }

    @Override
    public final void onNovelUpdateFinish(int errorCode, String novelName, String novelAuthor) {
        String str3 = TAG;
        new StringBuilder("onNovelUpdateFinish, errorCode:").append(errorCode).append(", novelName:").append(novelName).append(", novelAuthor:").append(novelAuthor);
        // Only success sets status 4 and saves the entry. Content download also needs a valid
        // local file, the app in the foreground and attrSwitchTwo on.
        if (errorCode == 0) {
            BookshelfEntry entry = NovelManager.getInstance().findNovelByName(novelName, novelAuthor);
            if (entry != null) {
                entry.status = 4;
                NovelManager.getInstance().updateNovel(entry);
                if (entry.verifyLocalFile()) {
                    BrowserApp.getInstance();
                    if (BrowserApp.isAppInForeground() && NovelSettings.getInstance().attrSwitchTwo) {
                        DownloadManager downloadManager = this.novelManager.getDownloadManager();
                        if (downloadManager != null) {
                            downloadManager.downloadContent(novelName, novelAuthor, true);
                        }
                    }
                }
            }
        }
        NovelService bookStore = this.novelManager.getBookStore();
        // Listeners are told even after a failure, with the count read from the store at this
        // point.
        int countChapters = CatalogStore.countChapters(NovelUtils.encodeKey(novelName, novelAuthor));
        for (UpdateFinishListener updateFinishListener : (List<UpdateFinishListener>) this.listeners) {
            if (updateFinishListener != null) {
                updateFinishListener.onNovelUpdated(novelName, novelAuthor, countChapters);
            }
        }
    }

    static void postUpdateResult(UpdateService updateService, int errorCode, List list) {
        mainHandler.post(new CatalogLoadedTask(updateService, list, errorCode));
    }

    // With auto update on and the app in the foreground the shelf is checked again later,
    // otherwise every novel whose status lies between 1 and 5 is updated right away.
    static void handleUpdatedNovels(UpdateService updateService, List list) {
        if (list != null && list.size() != 0) {
            boolean autoUpdate = NovelSettings.getInstance().attrSwitchTwo;
            BrowserApp.getInstance();
            boolean inForeground = BrowserApp.isAppInForeground();
            if (autoUpdate && inForeground) {
                updateService.scheduleDelayedCheck();
            } else {
                for (NovelItem novelItem : (List<NovelItem>) list) {
                    // A chapters value of 3 triggers updateNovel, while 0, 6 or a missing
                    // chapterInfo does not.
                    if (novelItem != null && novelItem.chapterInfo != null) {
                        int status = novelItem.chapterInfo.chapters;
                        if (status > 0 && status <= 5) {
                            updateService.updateNovel(novelItem.title, novelItem.author);
                        }
                    }
                }
            }
        }
    }
}
