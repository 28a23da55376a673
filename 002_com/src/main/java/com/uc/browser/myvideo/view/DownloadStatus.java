package com.uc.browser.myvideo.view;

/**
 * The states a video download row shows on its progress bar. They start at 1, so an unset 0 can
 * be told from NONE.
 */
public final class DownloadStatus {
    public static final int NONE = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSED = 3;
    public static final int ERROR = 4;
    public static final int RETRYING = 5;

    private DownloadStatus() {
    }
}
