/*
 * Downloads a book's chapters one by one into local storage. download creates or reuses a
 * DownloadTask record, then either only marks it with status 1 or starts a DownloadRunnable on a
 * cached thread pool. runningTasks keeps each runnable by key so that pause, pauseAll and stopAll
 * can set its cancelled flag. Runnables report back through the DownloadHandler, and a run that
 * ends with 1005 or 1006 drops its records through discardTask.
 */
package com.MelvaLor.novel.download.task;

import android.os.Handler;
import android.text.TextUtils;

import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.stats.NovelUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离线包下载(本地存储)
 **/
public final class ChapterDownloadHelper extends BaseDownloadHelper {

    /**
     * A cached pool reuses idle threads and otherwise creates new ones, so several books can
     * download at the same time.
     */
    private ExecutorService executor = null;

    /**
     * Maps the encoded key to the runnable last started for it; a later start for the same key
     * replaces the entry.
     */
    private HashMap runningTasks = null; //当前任务列表

    /**
     * Receives progress messages (what == 1) and runs the start and remove runnables that
     * DownloadRunnable posts.
     */
    Handler handler = new DownloadHandler(this, "ChapterDownloadHelper");

    public ChapterDownloadHelper(DownloadListener listener, DataProvider provider) {
        super(listener, provider);
        executor = Executors.newCachedThreadPool();
        runningTasks = new HashMap();
    }

    @Override
    public final boolean download(String novelName, String novelAuthor,
            String url, boolean silent, boolean trigerByUser) {
        boolean willDownload = true;
        // An empty name or author is refused: nothing is queued, and unless the user started the
        // download, the listener gets status 1006 with zero progress.
        if (!TextUtils.isEmpty(novelName) && !TextUtils.isEmpty(novelAuthor)) {
            DownloadTask offlineTask = getTask(novelName, novelAuthor);
            if (offlineTask == null) {
                offlineTask = new DownloadTask(this, -1, -1, novelName, novelAuthor, url);
                addTask(offlineTask);
            }
            // If the network check passes and the call is not silent, the record is only marked
            // with status 1 and no runnable starts. Otherwise a runnable starts at once.
            if (listener.isNetworkAvailable() && !silent) {
                offlineTask.status = 1;
                // The listener hears about status 1 only when the user did not start the call.
                if (!trigerByUser) {
                    listener.onProgress(novelName, novelAuthor, 1,
                            1, .0f);
                }
            } else {
                // The stored silent flag is what pauseAll reads to skip this record later.
                offlineTask.enabled = false;
                offlineTask.silent = silent;
                //恢复下载，更新跑起来的
                DownloadRunnable downloadTask = new DownloadRunnable(this, novelName, novelAuthor, trigerByUser);
                // The runnable is registered before it executes, so pause can reach its cancelled
                // flag even before run begins.
                runningTasks.put(NovelUtils.encodeKey(novelName, novelAuthor), downloadTask);
                executor.execute(downloadTask);
            }
        } else {
            willDownload = false;
            if (!trigerByUser) {
                listener.onProgress(novelName, novelAuthor, 1,
                        1006, .0f);
            }
        }
        return willDownload;
    }

    @Override
    public final void resume(String novelName, String novelAuthor) {
        String key = NovelUtils.encodeKey(novelName, novelAuthor);
        DownloadTask offlineTask = (DownloadTask) taskMap.get(key);
        if (offlineTask != null) {
            //恢复下载，更新跑起来的
            DownloadRunnable downloadTask = new DownloadRunnable(this, novelName, novelAuthor);
            runningTasks.put(key, downloadTask);
            executor.submit(downloadTask);
        }
    }

    @Override
    public final void pause(String novelName, String novelAuthor) {
        String key = NovelUtils.encodeKey(novelName, novelAuthor);
        // Cancellation is cooperative: the runnable checks the flag before it starts and before
        // each chapter, so a chapter already being fetched still finishes.
        DownloadRunnable downloadTask = (DownloadRunnable) runningTasks.get(key);
        if (downloadTask != null) {
            downloadTask.cancelled = true;
            runningTasks.remove(key);
        }
        //更新状态并通知
        DownloadTask offlineTask = (DownloadTask) taskMap.get(key);
        if (offlineTask != null) {
            offlineTask.status = 1004;
            // Drops progress messages still queued, so an older update does not reach the listener
            // after the 1004 report below. The record is reported as 1004 even if no runnable was
            // found.
            handler.removeMessages(1);
            listener.onProgress(novelName, novelAuthor, 1,
                    offlineTask.status, .0f);
        }
    }

    @Override
    public final void remove(String novelName, String novelAuthor) {
        String key = NovelUtils.encodeKey(novelName, novelAuthor);
        // pause cancels and reports 1004 first, and then both records are dropped. No saved
        // chapter data is deleted here.
        pause(novelName, novelAuthor);
        runningTasks.remove(key);
        taskMap.remove(key);
    }

    /**
     * 内部使用，抛弃当前任务，不删文件
     */
    public final void discardTask(final String novelName, final String novelAuthor) {
        // RemoveTaskRunnable calls this after a run ends with 1005 or 1006; unlike pause, it sends
        // no notification.
        String key = NovelUtils.encodeKey(novelName, novelAuthor);
        taskMap.remove(key);
        runningTasks.remove(key);
    }

    @Override
    public final void stopAll() {
        // Flags every runnable and forgets all records without any listener call.
        if (null != runningTasks) {
            Iterator tasks = runningTasks.values().iterator();
            while (tasks.hasNext()) {
                DownloadRunnable task = (DownloadRunnable) tasks.next();
                task.cancelled = true;
            }
            runningTasks.clear();
        }
        taskMap.clear();
    }

    @Override
    public final void resumeAll() {
        // Starts a new runnable for every record, including records in status 1 and records whose
        // runnable is still active; each new runnable replaces the runningTasks entry.
        Collection offlineTasks = taskMap.values();
        Iterator tasks = offlineTasks.iterator();
        while (tasks.hasNext()) {
            DownloadTask task = (DownloadTask) tasks.next();
            if (task != null) {
                //恢复下载，更新跑起来的
                DownloadRunnable downloadTask = new DownloadRunnable(this, task.novelName, task.novelAuthor);
                runningTasks.put(NovelUtils.encodeKey(task.novelName, task.novelAuthor), downloadTask);
                executor.submit(downloadTask);
            }
        }
    }

    @Override
    public final void pauseAll() {
        // Flags runnables of non-silent records only. Unlike pause, it neither changes the status
        // nor notifies, and the entries stay in runningTasks.
        if (null != runningTasks) {
            Collection offlineTasks = taskMap.values();
            Iterator tasks = offlineTasks.iterator();
            while (tasks.hasNext()) {
                DownloadTask task = (DownloadTask) tasks.next();
                if (task != null) {
                    if (task.silent) {
                        continue;
                    }
                    String key = NovelUtils.encodeKey(task.novelName, task.novelAuthor);
                    DownloadRunnable downloadTask = (DownloadRunnable) runningTasks.get(key);
                    if (downloadTask != null) {
                        downloadTask.cancelled = true;
                    }
                }
            }
        }
    }

    @Override
    public final DownloadTask getTask(String novelName, String novelAuthor) {
        String mapKey = NovelUtils.encodeKey(novelName, novelAuthor);
        return (DownloadTask) taskMap.get(mapKey);
    }
}
