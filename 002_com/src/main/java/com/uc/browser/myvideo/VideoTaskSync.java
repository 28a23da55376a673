package com.uc.browser.myvideo;

import com.uc.browser.DataStore;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.service.DownloadCallback;
import com.uc.browser.download.service.DownloadController;
import com.uc.browser.download.service.RemoteDownloadService;
import com.uc.browser.myvideo.data.VideoDownloadData;
import com.uc.browser.myvideo.data.VideoDownloadItem;
import com.uc.base.data.proto.ProtoString;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Runs in the download service and keeps the video segment list of the "my_video" store in step
 * with the service's tasks, so the video pages find every segment task of a video (its id, url,
 * video and progress) even when the browser was not running while it downloaded.
 */
public final class VideoTaskSync implements DownloadCallback {
    final RemoteDownloadService service;
    final DownloadController taskManager;
    private final DataStore store;
    private VideoDownloadData data;

    public VideoTaskSync(RemoteDownloadService service, DownloadController taskManager) {
        this.service = service;
        this.taskManager = taskManager;
        this.store = DataStore.createDefault();
        load();
    }

    private void load() {
        data = new VideoDownloadData();
        VideoDownloadData saved = new VideoDownloadData();
        if (store.loadInto("my_video", "video_download", saved))
            data = saved;
    }

    private void save() {
        data.dataUpdated = true;
        store.saveUnlocalized("my_video", "video_download", data);
    }

    private VideoDownloadItem findItem(int taskId) {
        for (Object obj : data.videoDownloadItemList) {
            VideoDownloadItem item = (VideoDownloadItem) obj;
            if (item != null && item.id == taskId)
                return item;
        }
        return null;
    }

    /** Records the task when it is a segment of a video; true when the store changed. */
    private boolean sync(DownloadTask task) {
        long groupId = task == null ? -1L : MyVideoTextUtils.getGroupId(task);
        if (groupId <= 0L)
            return false;
        int taskId = task.getInt("download_taskid");
        VideoDownloadItem item = findItem(taskId);
        if (item == null) {
            item = new VideoDownloadItem();
            item.id = taskId;
            item.timestamp = groupId;
            String url = task.getString("download_taskuri");
            item.url = url == null ? null : ProtoString.fromString(url);
            data.videoDownloadItemList.add(item);
        }
        item.progress = task.getDownloadedSize();
        return true;
    }

    @Override
    public final void onTasksLoaded(Hashtable tasks) {
        // The store is read again, since the browser may have changed it since.
        load();
        boolean changed = false;
        if (tasks != null) {
            for (Object value : tasks.values()) {
                DownloadTask task = value instanceof android.os.Bundle
                        ? DownloadTask.fromBundle((android.os.Bundle) value)
                        : value instanceof DownloadTask ? (DownloadTask) value : null;
                if (sync(task))
                    changed = true;
            }
        }
        if (changed)
            save();
    }

    @Override
    public final void onTaskAdded(DownloadTask task) {
        if (sync(task))
            save();
    }

    @Override
    public final void onTaskChanged(DownloadTask task, boolean stateChanged) {
        // Progress alone is kept in memory; it is written when the state changes.
        if (sync(task) && stateChanged)
            save();
    }

    @Override
    public final void onTaskFinished(DownloadTask task) {
        if (sync(task)) {
            VideoDownloadItem item = findItem(task.getInt("download_taskid"));
            if (item != null && task.getInt("download_state") == 1005) {
                item.setPath(task.getString("download_taskpath") + java.io.File.separator
                        + task.getString("download_taskname"));
                item.progress = task.getTotalSize();
            }
            save();
        }
    }

    @Override
    public final void onTaskRemoved(int taskId) {
        boolean changed = false;
        Iterator iterator = data.videoDownloadItemList.iterator();
        while (iterator.hasNext()) {
            VideoDownloadItem item = (VideoDownloadItem) iterator.next();
            if (item != null && item.id == taskId) {
                iterator.remove();
                changed = true;
            }
        }
        if (changed)
            save();
    }
}
