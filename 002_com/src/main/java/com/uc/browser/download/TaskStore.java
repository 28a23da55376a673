package com.uc.browser.download;

import java.util.Iterator;

/** Looks tasks up in the shared download list by id or, through urlIndex, by url. */
public final class TaskStore {
    public final TaskStore urlIndex = this;

    public DownloadTask findById(int taskId) {
        return DownloadTaskManager.getTask(taskId);
    }

    /** The first task fetching this url, or null. */
    public DownloadTask findByUrl(String url) {
        if (url != null) {
            for (Iterator it = DownloadTaskManager.getTasks().iterator(); it.hasNext();) {
                DownloadTask task = (DownloadTask) it.next();
                if (url.equals(task.getString("download_taskuri"))) {
                    return task;
                }
            }
        }
        return null;
    }
}
