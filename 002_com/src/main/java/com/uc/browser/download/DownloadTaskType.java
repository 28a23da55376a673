package com.uc.browser.download;

/** What a requested file is for, in {@link DownloadTaskInfo#taskType}. */
public final class DownloadTaskType {
    public static final int NORMAL = 0;
    public static final int APP = 1;
    public static final int ADDON = 2;

    private DownloadTaskType() {
    }
}
