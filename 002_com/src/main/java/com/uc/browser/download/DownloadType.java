package com.uc.browser.download;

/** How a requested file is handled, in {@link DownloadTaskInfo#downloadType}. */
public final class DownloadType {
    public static final int DEFAULT = 0;
    public static final int PLUGIN = 1;

    private DownloadType() {
    }
}
