package com.uc.browser.download;

/** Hears how much of a download has arrived. */
interface DownloadProgressListener {
    void onProgress(long total, long downloaded);
}
