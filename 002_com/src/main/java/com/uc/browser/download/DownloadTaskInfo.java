package com.uc.browser.download;

import android.graphics.Point;

import com.uc.browser.webwindow.WebWindow;

import java.util.Map;

/**
 * What a caller asks to download: the url and what is known of it. The download controller
 * (message 1159) turns it into a {@link DownloadTask}, with or without a confirm dialog.
 */
public final class DownloadTaskInfo {
    public String url;
    public String fileName;
    public String savePath;
    public String directory;
    public String title;
    public String referer;
    public String pageUrl;
    public String userAgent;
    public String mimeType;
    public String pageType;
    public String postBody;
    public String hint;
    public String cookies;
    public String contentDisposition;
    public long fileSize;
    public long contentLength;
    public Map headers;
    public Map params;
    /** Where the request came from: a page's window, and what that window knew of it. */
    public WebWindow window;
    public WebWindow sourceWindow;
    public Object sourceInfo;
    public Point touchPoint;
    public boolean hasRep;
    public boolean queryFlag;
    public boolean fromWebPage;
    public boolean forceDownload;
    public boolean isApk;
    public boolean autoStart;
    /** A {@link DownloadTaskType}: what the file is for. */
    public int taskType;
    /** A {@link DownloadType}: how the download is handled. */
    public int downloadType;
    public int type;
    public int sourceType;
    public int flags;
    public int style;
    public int index;
    /** A {@link DownloadStatus}. */
    public int status;
    /** A {@link CreationMode}, from 1. */
    public int creationMode = CreationMode.DEFAULT;
    public TaskCreateCallback callback;
    public TaskCreateCallback listener;
    DownloadTask task;
    DownloadErrorCode errorCode;

    public DownloadTaskInfo(String url) {
        this.url = url;
    }

    /** The message id a delayed start of this request is posted under. */
    public int getWhat() {
        return 1550 + (url == null ? 0 : (url.hashCode() & 0xffff));
    }

    /** The task made from this request; callbacks hear of it. A null task only detaches it. */
    public void setTask(DownloadTask task) {
        this.task = task;
        if (task != null) {
            if (callback != null) {
                callback.onTaskCreated(this, task);
            }
            if (listener != null) {
                listener.onTaskCreated(this, task);
            }
        }
    }

    public void setErrorCode(DownloadErrorCode code) {
        this.errorCode = code;
    }

    /** Records why no task was made and tells the callbacks. */
    public void notifyCreateFailed(DownloadErrorCode code) {
        setErrorCode(code);
        if (callback != null) {
            callback.onTaskCreateFailed(code);
        }
        if (listener != null) {
            listener.onTaskCreateFailed(code);
        }
    }

    @Override
    public String toString() {
        return "DownloadTaskInfo[url=" + url + ", fileName=" + fileName + ", savePath=" + savePath
                + ", fileSize=" + fileSize + "]";
    }
}
