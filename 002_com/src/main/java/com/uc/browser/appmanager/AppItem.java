package com.uc.browser.appmanager;

import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.DownloadTaskManager;

/**
 * One row of the app manager list: the app's update data, its list ("updateable" or "Installed"),
 * its download status (0 none, 1 downloading, 2 paused, 3 failed, 4 waiting, 5 done) and how it
 * is drawn. A view showing the row listens through Listener.
 */
public final class AppItem {
    public interface Listener {
        void onItemChanged(AppItem item);
    }

    public AppDataInfo appInfo = new AppDataInfo();
    public String category;
    public int status;
    public int progress;
    public String progressText;
    public String progressImage;
    public boolean selected;
    public int appId;
    public String url;
    public Listener listener;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setProgress(int progress, String text) {
        this.progress = progress;
        this.progressText = text;
    }

    public void setProgressImage(String image) {
        progressImage = image;
    }

    public void setSelect(boolean selected) {
        this.selected = selected;
    }

    /** Asks the view showing this row to draw it again. */
    public void callInvalidate() {
        if (listener != null) {
            listener.onItemChanged(this);
        }
    }

    /** Drops the row's download task (and its file when asked) and resets the row. */
    public void removeTask(boolean deleteFile) {
        DownloadTask task = DownloadTaskManager.getTask(appInfo.getDownloadTaskID());
        if (task != null) {
            DownloadTaskManager.removeTask(task, deleteFile, false);
        }
        appInfo.setDownloadTaskID(-1);
        status = 0;
        progress = 0;
        callInvalidate();
    }
}
