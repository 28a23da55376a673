package com.uc.browser.download;

/** Where a requested download stands, in {@link DownloadTaskInfo#status}. */
public final class DownloadStatus {
    public static final int NONE = 0;
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int FINISHED = 4;
    public static final int ERROR = 5;

    private DownloadStatus() {
    }
}
