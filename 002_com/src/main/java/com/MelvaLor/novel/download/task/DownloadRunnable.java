/*
 * Fetches the content of every chapter that has a content key but no saved file, writes each into
 * the book's local file, and records the saved offsets on the chapter items. It marks the record
 * 309, posts a start notice, then loops over the chapters, checking the cancelled flag before each
 * one. Whatever the outcome, it posts the chapter list to the NovelService worker for saving, then
 * reports one final status; 1005 or 1006 also removes the record through the owner's handler.
 */
package com.MelvaLor.novel.download.task;

import android.os.Message;
import android.text.TextUtils;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.model.book.StoreResult;
import com.MelvaLor.novel.catalog.CatalogManager;
import com.MelvaLor.novel.catalog.ChapterItem;
import com.MelvaLor.novel.catalog2.CatalogStore;
import com.MelvaLor.novel.cache.BookApi;
import com.MelvaLor.novel.cache.NetworkException;
import com.MelvaLor.novel.cache.NovelFiles;
import com.MelvaLor.novel.reader.NovelService;
import com.MelvaLor.novel.reader.SaveChaptersTask;
import com.MelvaLor.novel.stats.NovelUtils;

import java.util.List;

/**
 * 下载任务线程
 *
 */
final class DownloadRunnable implements Runnable {
    final ChapterDownloadHelper owner;
    /**
     * Set from other threads by pause, pauseAll and stopAll; volatile so the loop sees the change.
     */
    volatile boolean cancelled;

    String novelName;
    String novelAuthor;
    /**
     * When true, no start notice and no progress messages are sent, but a final 1005 or 1006 still
     * queues the record's removal.
     */
    private boolean silent = false;//不回调进度通知

    public DownloadRunnable(ChapterDownloadHelper helper, String novelName, String novelAuthor) {
        this.owner = helper;
        this.cancelled = false;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
    }

    public DownloadRunnable(ChapterDownloadHelper helper, String novelName, String novelAuthor, boolean silent) {
        this.owner = helper;
        this.cancelled = false;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.silent = silent;
    }

    @Override
    public final void run() {
        int status;
        float progressNum = 0f;
        List<ChapterItem> itemList = null;
        // Declared outside the loop so that index == total afterwards shows the loop reached the
        // end without a cancel break.
        int index = 0;

        String key = NovelUtils.encodeKey(novelName, novelAuthor);
        DownloadTask offlineTask = (DownloadTask) owner.taskMap.get(key);
        if (offlineTask != null) {
            offlineTask.status = 309;
        }

        if (!silent) {
            owner.handler.post(new NotifyStartRunnable(this));
        }

        // If cancelled before starting, the run reports 1004 with no chapter list and saves
        // nothing.
        if (cancelled) {
            status = 1004;
        } else {
            final NovelService dataProvider = owner.storage;
            String chapterKey = NovelUtils.encodeKey(novelName, novelAuthor);
            CatalogManager catalogManager = dataProvider.dataStore;
            System.currentTimeMillis();
            CatalogStore store = catalogManager.store;
            // The filter picks only chapters without an offline path that still have a content
            // key, so a rerun skips chapters already saved.
            itemList = CatalogStore.getChapters(chapterKey, "offline_file_path = '' and content_key <> ''");
            System.currentTimeMillis();
            if (itemList != null && itemList.size() > 0) {
                status = 0;
                final int total = itemList.size();
                for (; index < total; index++) {
                    if (cancelled) {
                        status = 1004;
                        break;
                    }
                    ChapterItem item = itemList.get(index);
                    if (item == null || TextUtils.isEmpty(item.contentKey)) {
                        continue;
                    }
                    //下载内容拼装
                    byte[] content = null;
                    try {
                        content = BookApi.fetchDecodedBytes(item.contentKey);
                    } catch (NetworkException e) {
                        // A network failure on one chapter does not stop the loop. If a later
                        // chapter succeeds, the status becomes 309 again and the run can still end
                        // as 1005; a failure on the last chapter leaves 1006.
                        status = 1006;
                        StatsModel.addCustomStats("ksb_x_2");
                    }
                    if (content != null) {
                        String filePath = NovelFiles.novelFilePath(novelName, novelAuthor);
                        StoreResult result = NovelFiles.saveNovelData(item.chapterId, filePath, content);
                        // Chapter fields are updated only when saving returns status 0, but
                        // progress advances either way.
                        if (result != null && result.status == 0) {
                            item.offlineFilePath = filePath;
                            item.indexStart = result.offset;
                            item.indexEnd = result.length;
                        }
                        // Example: the third of 8 chapters gives (2 + 1) * 100 / 8 = 37.5.
                        progressNum = (index + 1) * 100.0f / total;
                        if (!silent) {
                            postResult(309, progressNum);
                        }
                        status = 309;
                    }
                }
                // When the loop reaches the end, any final status other than 1006 becomes 1005 at
                // 100%. A cancel break leaves 1004 with the last progress.
                if (index == total) {
                    if (status != 1006) {
                        status = 1005;
                        progressNum = 100.0f;
                    }
                }
            } else {
                // No pending chapters counts as done: status 1005 with progress 0.
                status = 1005;
            }
        }
        //无论成功还是失败，都提交一次章节列表
        if (owner.storage != null) {
            final NovelService service = owner.storage;
            if (!TextUtils.isEmpty(novelName) && !TextUtils.isEmpty(novelAuthor)
                    && itemList != null && itemList.size() != 0) {
                service.ensureWorkerThread();
                service.workHandler.post(new SaveChaptersTask(service, novelName, novelAuthor, itemList));
            }
        }
        postResult(status, progressNum);
    }

    /**
     * For 1005 and 1006, the removal is posted before the message is sent on the same handler, so
     * the record is gone by the time the listener hears the final status. A 1004 keeps the record
     * for a later resume.
     */
    private void postResult(int status, float progressNum) {
        if (1005 == status || 
                1006 == status) {
            //最后的任务删除
            owner.handler.post(new RemoveTaskRunnable(this));
        }
        if (!silent && owner.handler != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            final ProgressMessage taskInfo = new ProgressMessage(owner);
            taskInfo.novelName = novelName;
            taskInfo.novelAuthor = novelAuthor;
            taskInfo.resultCode = status;
            taskInfo.progress = progressNum;
            msg.obj = taskInfo;
            owner.handler.sendMessage(msg);
        }
    }
}
