/*
 * Downloads a whole book as one archive through DownloadTaskManager, then builds the book's local
 * file from it. download creates a manager task and a DownloadTask record and asks NovelService
 * for the catalog at the same time. Two signals must both arrive before combining: onEvent seeing
 * download_state 1005, which stores 307 on the record, and onContentStart seeing a successful
 * catalog load, which adds the key to pendingCatalogs. Whichever arrives second posts a
 * CombineCatalogRunnable. onContentEnd then updates the bookshelf entry and drops the records,
 * which saveTask also keeps in OfflineStore so getTask can restore them.
 */
package com.MelvaLor.novel.download.task;

import android.text.TextUtils;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.OfflineStore;
import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.cache2.book.OfflineTask;
import com.MelvaLor.novel.controller.DataProvider;
import com.MelvaLor.novel.cache.NovelFiles;
import com.MelvaLor.novel.reader.ContentListener;
import com.MelvaLor.novel.stats.NovelUtils;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.browser.download.service.DownloadObserver;
import com.uc.util.async.BackgroundExecutor;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 书籍下载管理类
 * 
 */
public final class ManagedDownloadHelper extends BaseDownloadHelper implements ContentListener, DownloadObserver {

    private DownloadTaskManager downloadManager = null;
    /**
     * Holds the keys of books whose catalog loaded successfully and whose merge has not yet ended.
     * A key here also stops startCatalogDownload from requesting the catalog again. onContentEnd
     * removes it.
     */
    private HashSet pendingCatalogs = new HashSet();

    public ManagedDownloadHelper(DownloadListener listener, DataProvider provider) {
        super(listener, provider);
        // Builds the manager now if the app context is set; otherwise later getManager calls try
        // again.
        getManager();
        if (storage != null) {
            // Registers this helper to receive the catalog callbacks onContentStart and
            // onContentEnd.
            storage.chapterListener = this;
        }
    }

    /**
     * Lazy: returns null until AppContextHolder.appContext is set, so callers that use the result
     * check for null.
     */
    private DownloadTaskManager getManager() {
        if (downloadManager == null && AppContextHolder.appContext != null) {
            downloadManager = new DownloadTaskManager(AppContextHolder.appContext, this);
            downloadManager.setMaxThreads(MaxThreadNum);
        }
        return downloadManager;
    }

    /**
     * The limit on parallel downloads, passed to the manager.
     */
    private static final int MaxThreadNum = 4;
    /**
     * The suffix expected at the end of the archive name; a timestamp is inserted before it on a
     * name clash.
     */
    private static final String DownloadSuffix = ".cc.txt";

    @Override
    public final boolean download(String novelName, String novelAuthor, String url, boolean silent, boolean trigerByUser) {
        boolean willDownload = true;
        // An empty URL returns false without notifying the listener.
        if (!TextUtils.isEmpty(url)) {
            DownloadTask task = getTask(novelName, novelAuthor);
            final String filePath = NovelFiles.novelDir(novelName, novelAuthor);
            String fileName = NovelFiles.zipFileName(novelName, novelAuthor);
            try {
                File file = new File(filePath + fileName);
                // Example: if x.cc.txt already exists, the new download is named x_<current
                // millis>.cc.txt; a name without the suffix is kept unchanged.
                if (file.exists()) {
                    //已存在同名文件时加时间戳改名
                    int index = fileName.lastIndexOf(DownloadSuffix);
                    if (index >= 0) {
                        fileName = fileName.substring(0, index)
                                + "_" + System.currentTimeMillis() + DownloadSuffix;
                    }
                }
            } catch (Exception e) {
            }
            // Stays -1 when the manager is missing or the task cannot be created; the record is
            // still stored and the catalog still requested.
            int requestId = -1;
            if (getManager() != null) {
                com.uc.browser.download.DownloadTask download =
                        com.uc.browser.download.DownloadTask.create(url, filePath, fileName, 0, 4);
                if(download != null){
                    // Only a request id comes back here; the task id arrives later in onTaskEvent,
                    // which finds the record by this request id.
                    requestId = getManager().createTask(download, false, true);
                }
                
            }
            // A new record always replaces any existing one for the book; taskId stays 0 until
            // onTaskEvent fills it.
            task = new DownloadTask(this,
                    requestId, 0, novelName, novelAuthor, url);
            task.filePath = filePath + fileName;
            task.silent = silent;
            addTask(task);
            // The catalog request runs in parallel with the archive download.
            startCatalogDownload(novelName, novelAuthor);
        } else {
            willDownload = false;
        }
        return willDownload;
    }

    @Override
    public final void resume(String novelName, String novelAuthor) {
        // getTask may restore the record from OfflineStore, or return null when a 1003 or 307
        // record's task is unknown to the manager.
        DownloadTask task = getTask(novelName, novelAuthor);
        DownloadTaskManager manager;
        if ((manager = getManager()) == null || task == null) {
            return;
        }
        com.uc.browser.download.DownloadTask downloadTask = manager.getTask(task.taskId);
        // With no manager task, or state 1005, the record is handled as onEvent handles state
        // 1005: it gets status 307 and the catalog is requested. The listener first gets 1003 at
        // 99.9%.
        if (downloadTask == null
                || downloadTask.getInt("download_state") == 1005) {
            if (listener != null) {
                listener.onProgress(novelName, novelAuthor, 0,
                        1003, 99.9f);
            }
            task.status = 307;
            startCatalogDownload(novelName, novelAuthor);
        } else {
            // Otherwise the download resumes under the id that the manager task itself reports.
            manager.resumeTask(downloadTask.getInt("download_taskid"), true);
        }
    }

    @Override
    public final void pause(String novelName, String novelAuthor) {
        DownloadTask task = getTask(novelName, novelAuthor);
        DownloadTaskManager manager;
        if ((manager = getManager()) == null || task == null) {
            return;
        }
        // Only the manager is told to pause; the record's status changes only when onEvent reports
        // it.
        manager.pauseTask(task.taskId);
    }

    @Override
    public final void remove(String novelName, String novelAuthor) {
        // Deletes the manager task first, then the in-memory and persisted records.
        DownloadTaskManager manager = getManager();
        if (manager != null) {
            String key = NovelUtils.encodeKey(novelName, novelAuthor);
            DownloadTask task = (DownloadTask) taskMap.get(key);
            if (task != null) {
                manager.deleteTask(task.taskId, false);
            }
        }
        removeRecord(novelName, novelAuthor);
    }

    /**
     * 抛弃本地任务记录及其他数据（文件除外）
     */
    private void removeRecord(String novelName, String novelAuthor) {
        // Clears both copies of the record, so getTask can no longer restore it from OfflineStore.
        final String key = NovelUtils.encodeKey(novelName, novelAuthor);
        taskMap.remove(key);
        OfflineStore.removeOfflineTask(novelName, novelAuthor);
    }

    /**
     * 抛弃所有管理器任务记录, 文件除外
     */
    private void cancelTasks(List tasks){
        if(tasks != null && getManager() != null){
            for (int i = 0; i < tasks.size(); i++) {
                com.uc.browser.download.DownloadTask task = (com.uc.browser.download.DownloadTask) tasks.get(i);
                if (task !=  null) {
                    getManager().deleteTask(task.getInt("download_taskid"), false);
                }
            }
        }
    }

    @Override
    public final void stopAll() {
        if (getManager() != null) {
            // Empties both the active and the completed lists of the manager, then the in-memory
            // records. Records in OfflineStore are left, so getTask can still restore them.
            cancelTasks(DownloadTaskManager.getActiveTasks(getManager().taskStore));
            cancelTasks(DownloadTaskManager.getCompletedTasks(getManager().taskStore));
        }
        taskMap.clear();
    }

    @Override
    public final void resumeAll() {
        if (taskMap == null || taskMap.size() == 0) {
            return;
        }
        Collection offlineTasks = taskMap.values();
        Iterator tasks = offlineTasks.iterator();
        while (tasks.hasNext()) {
            DownloadTask task = (DownloadTask) tasks.next();
            if (task != null) {
                // Setting 1003 makes getTask, called inside resume, refresh the status from the
                // manager. It returns null when DownloadTaskManager.getTask finds nothing, and
                // then resume does nothing for that book.
                task.status = 1003;
                resume(task.novelName, task.novelAuthor);
            }
        }
    }

    @Override
    public final void pauseAll() {
        if (taskMap == null || taskMap.size() == 0) {
            return;
        }
        Collection offlineTasks = taskMap.values();
        Iterator tasks = offlineTasks.iterator();
        while (tasks.hasNext()) {
            DownloadTask task = (DownloadTask) tasks.next();
            // Silent records are left running. The others get status 1 and are saved with
            // setWifiWaiting(true), which getTask turns back into status 1 when it restores the
            // record.
            if (!task.silent) {
                task.status = 1;
                pause(task.novelName, task.novelAuthor);
                saveTask(task, true);
            }
        }
    }

    /**
     * Searches the active tasks first, then the completed ones, and joins the task's path and
     * name. Returns an empty string when the manager is missing or no task matches.
     */
    private String getTaskPath(int taskId) {
        com.uc.browser.download.DownloadTask task = null;
        if (getManager() != null) {
            task = findTask(DownloadTaskManager.getActiveTasks(getManager().taskStore), taskId);
            if (task == null) {
                task = findTask(DownloadTaskManager.getCompletedTasks(getManager().taskStore), taskId);
            }
        }
        return (task != null) ? task.getString("download_taskpath") + task.getString("download_taskname") : "";
    }

    /**
     * A linear search by the id each manager task reports; returns null for a null or empty list.
     */
    private static com.uc.browser.download.DownloadTask findTask(List tasks, int taskId) {
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                com.uc.browser.download.DownloadTask task = (com.uc.browser.download.DownloadTask) tasks.get(i);
                if (task != null && task.getInt("download_taskid") == taskId) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * The manager's progress callback. Events 1 and 9 are ignored. Event 4 still reports progress
     * but, marked 1008, never changes the record's status.
     */
    @Override
    public final void onEvent(int event, Object task) {
        if (task == null || !(task instanceof com.uc.browser.download.DownloadTask)) {
            return;
        }
        com.uc.browser.download.DownloadTask downloadTask = (com.uc.browser.download.DownloadTask) task;
        int newStatus = downloadTask.getInt("download_state");
        if (4 == event) {
            newStatus = 1008;//忽略该状态消息
        }
        if (9 == event
                || 1 == event) {
            return;
        }
        final int id = downloadTask.getInt("download_taskid");
        // Finds only records whose taskId is above 0, meaning it was filled by onTaskEvent or
        // restored from OfflineStore.
        DownloadTask offlineTask = findTaskById(id);
        if (offlineTask != null) {
            // A non-silent record in status 1 keeps reporting 1 instead of the manager's state, so
            // its status stays unchanged and nothing is saved.
            if (offlineTask.status == 1
                    && !offlineTask.silent) {
                newStatus = 1;
            }
            offlineTask.filePath = downloadTask.getString("download_taskpath") + downloadTask.getString("download_taskname");
            float progress = 0f;
            // Progress is computed only for enabled records. An unknown total or zero bytes gives
            // 0.01; for example, 3 MB of 12 MB gives 25.
            if (offlineTask.enabled) {
                if (task != null) {
                    final com.uc.browser.download.DownloadTask stats = downloadTask;
                    long max = stats.getTotalSize();
                    long value = stats.getCurrentSize();
                    if (max <= 0 || value <= 0) {
                        progress = 0.01f;
                    }else{
                        progress = (value / (float)max) * 100;
                    }
                }
            }
            // Manager state 1005 is stored as 307, the value onContentStart checks before
            // combining.
            if (downloadTask.getInt("download_state") == 1005) {
                newStatus = 307;
            }
            //更新状态
            if (offlineTask != null
                    && newStatus != 1008
                    && offlineTask.status != newStatus) {
                offlineTask.status = newStatus;
                if (newStatus == 1005) {
                    offlineTask.taskId = -1;
                }
                saveTask(offlineTask, false);
            }
            // If the catalog has already loaded, combine now; otherwise request it, and
            // onContentStart combines when it sees 307.
            if (downloadTask.getInt("download_state") == 1005) {
                if (pendingCatalogs.contains(NovelUtils.encodeKey(
                        offlineTask.novelName, offlineTask.novelAuthor))) {
                    combineCatalog(offlineTask.novelName, offlineTask.novelAuthor);
                } else {
                    startCatalogDownload(offlineTask.novelName, offlineTask.novelAuthor);
                }
                // Kept below the 100 that only onContentEnd reports after the merge.
                progress = (float) (99.9); //可以显示下载完成状态
            }

            // Adds a custom stats count for status 1006 arriving with event 10.
            if (1006 == newStatus
                    && 10 == event) {
                StatsModel.addCustomStats("ksb_x_1");
            }
            //回调通知
            if (listener != null) {
                // Managed downloads always report type 0, including the ignored 1008 status.
                listener.onProgress(offlineTask.novelName, offlineTask.novelAuthor,
                        0, newStatus, progress);
            }
        }
    }

    @Override
    public final void onTaskEvent(int event, int requestId, com.uc.browser.download.DownloadTask task) {
        if (task != null) {
            new StringBuilder("updateCreateTaskEvent, taskId:").append(task.getInt("download_taskid"))
                    .append(",createRequestId:").append(requestId);
            switch (event) {
                case 5:
                    //更新request id
                    if (getManager() != null) {
                        getManager().bindRequest(requestId, task.getInt("download_taskid"));
                    }
                    break;
                default:
                    break;
            }
            DownloadTask offlineTask = findTaskByRequest(requestId);
            if (offlineTask != null) {
                new StringBuilder("Kenlai_onUpdateCreateTaskEvent taskId: ").append(task.getInt("download_taskid"))
                        .append(",status:").append(task.getInt("download_state"));
                offlineTask.status = 1003;
                // The record now gets its real task id, so findTaskById and pause can reach it;
                // the path comes from the manager's lists.
                offlineTask.taskId = task.getInt("download_taskid");
                offlineTask.filePath = getTaskPath(offlineTask.taskId);
                // When the network check passes, a non-silent task is paused and saved with the
                // wait flag. The record is saved while still at 1003 and then shows 1 in memory,
                // even if it is silent.
                boolean isWifi = listener.isNetworkAvailable();
                if (isWifi && !offlineTask.silent) {
                    pause(offlineTask.novelName, offlineTask.novelAuthor);
                }
                saveTask(offlineTask, isWifi);
                if (isWifi) {
                    offlineTask.status = 1;
                }
            }
        }
    }

    /**
     * A linear scan of the records; ids of 0 or below never match, which excludes records still
     * waiting for onTaskEvent.
     */
    private DownloadTask findTaskById(int taskId) {
        if (taskId > 0) {
            Collection offlineTasks = taskMap.values();
            Iterator tasks = offlineTasks.iterator();
            while (tasks.hasNext()) {
                DownloadTask task = (DownloadTask) tasks.next();
                if (task != null && taskId == task.taskId) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Looks in the map first, then in OfflineStore. A restored record gets request id -1, the
     * stored task id, status and URL, and status 1 if it was saved waiting; it is added to the map
     * at once.
     */
    @Override
    public final DownloadTask getTask(String novelName, String novelAuthor) {
        String key = NovelUtils.encodeKey(novelName, novelAuthor);
        DownloadTask offlineTask = (DownloadTask) taskMap.get(key);
        boolean recoveryMode = false;
        if (offlineTask == null) {
            OfflineTask task = OfflineStore.loadOfflineTask(novelName, novelAuthor);
            if (task != null) {
                recoveryMode = true;
                offlineTask = new DownloadTask(this, -1, task.taskId, novelName, novelAuthor, task.downloadUrl);
                offlineTask.status = task.status;
                if (task.isWifiWaiting()) {
                    offlineTask.status = 1;
                }
                addTask(offlineTask);
            }
        }
        // For 1003 and 307 the manager is consulted. If it has no such task, null is returned, but
        // a restored record stays in the map.
        if (offlineTask != null
                && (offlineTask.status == 1003
                || offlineTask.status == 307)) {
            // Called only to create the manager before the static DownloadTaskManager.getTask
            // lookup.
            getManager();
            com.uc.browser.download.DownloadTask stats = DownloadTaskManager.getTask(offlineTask.taskId);
            if (stats != null) {
                new StringBuilder("getNovelDownloadTask, mTaskStatus:")
                        .append(stats.getInt("download_state"))
                        .append("downloadTask status:").append(offlineTask.status);
                // A live 307 is kept, a 307 restored from OfflineStore becomes 1004, and 1003
                // takes the manager's current state.
                if (offlineTask != null && offlineTask.status == 307) {
                    if (recoveryMode) {
                        //从持久化记录恢复的任务，标记为取消
                        offlineTask.status = 1004;
                    }
                } else {
                    offlineTask.status = stats.getInt("download_state");
                }
            } else {
                offlineTask = null;
            }
        }
        return offlineTask;
    }

    /**
     * Matches the request id stored by download; ids of 0 or below never match, so restored
     * records (-1) are never found here.
     */
    private DownloadTask findTaskByRequest(int requestId) {
        if (requestId > 0) {
            Collection offlineTasks = taskMap.values();
            Iterator tasks = offlineTasks.iterator();
            while (tasks.hasNext()) {
                DownloadTask task = (DownloadTask) tasks.next();
                if (task != null && requestId == task.requestId) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Loads the persisted record or builds a blank one, overwrites the task id, status, URL, file
     * path and wait flag, and stores it; the size fields keep their stored values.
     */
    private static void saveTask(final DownloadTask offlineTask, final boolean willWifi) {
        if (offlineTask != null) {
            OfflineTask task = OfflineStore.loadOfflineTask(offlineTask.novelName, offlineTask.novelAuthor);
            if (task == null) {
                task = new OfflineTask();
                task.downloadUrl = "";
                task.invalid = 0;
                task.taskId = -1;
                task.filePath = "";
                task.downloadSize = 0;
                task.completeSize = 0;
                task.status = 0;
            }
            task.setWifiWaiting(willWifi);
            task.taskId = offlineTask.taskId;
            task.status = offlineTask.status;
            task.downloadUrl = offlineTask.label;//URL  
            task.filePath = offlineTask.filePath;
            OfflineStore.saveOfflineTask(offlineTask.novelName, offlineTask.novelAuthor, task);
        }
    }

    /**
     * No request is made while the key is pending, because that catalog has already loaded;
     * requests with a null storage are skipped too.
     */
    private void startCatalogDownload(String novelName, String novelAuthor) {
        new StringBuilder("startDownloadCatalog, novelName:").append(novelName)
                .append(", novelAuthor:").append(novelAuthor);
        String key = NovelUtils.encodeKey(novelName, novelAuthor);
        if (!pendingCatalogs.contains(key) && storage != null) {
            storage.requestChapter(novelName, novelAuthor, false, 6);
        }
    }

    /**
     * Runs the unzip and merge on a background thread; always returns true.
     */
    private boolean combineCatalog(String novelName, String novelAuthor) {
        BackgroundExecutor.postWork(new CombineCatalogRunnable(this, novelName, novelAuthor));
        return true;
    }

    @Override
    public void onContentStart(int errorCode, String novelName, String novelAuthor) {
        new StringBuilder("onCatalogItemsLoadFinish, errorCode:").append(errorCode)
                .append(", novelName:").append(novelName)
                .append(", novelAuthor:").append(novelAuthor);
        if (errorCode == 0) {
            final String key = NovelUtils.encodeKey(novelName, novelAuthor);
            if (!pendingCatalogs.contains(key)) {
                pendingCatalogs.add(key);
                DownloadTask task = getTask(novelName, novelAuthor);
                // If the archive has already been marked 307, this second signal starts the merge.
                if (task != null
                        && task.status == 307) {
                    combineCatalog(novelName, novelAuthor);
                }
            }
        } else {
            // On failure, the listener gets 1006 and the key is not marked pending.
            listener.onProgress(novelName, novelAuthor, 0,
                    1006, .0f);
        }
    }

    @Override
    public void onContentEnd(int errorCode, String novelName, String novelAuthor) {
        new StringBuilder("onCatalogMergeContentFinish, errorCode:").append(errorCode)
                .append(", novelName:").append(novelName)
                .append(", novelAuthor:").append(novelAuthor);
        BookshelfEntry novel = NovelManager.getInstance().findNovelByName(novelName, novelAuthor);
        if (novel == null) {
            listener.onProgress(novelName, novelAuthor, 0,
                    1006, .0f);
            return;
        }
        // The entry now points at the local file with type 3; the records and the pending key are
        // dropped before 1005 at 100% is reported.
        novel.setSummary(NovelFiles.novelFilePath(novelName, novelAuthor));
        novel.type = 3;
        NovelManager.getInstance().updateNovel(novel);
        removeRecord(novelName, novelAuthor);
        pendingCatalogs.remove(NovelUtils.encodeKey(novelName, novelAuthor));
        listener.onProgress(novelName, novelAuthor, 0,
                1005, 100.0f);
    }
}
