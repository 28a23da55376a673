package com.uc.browser.myvideo.history;

/**
 * Told by VideoDownloadManager when its video downloads change, progress, or one completes.
 */
public interface VideoDownloadListener {
    void onChanged();

    void onProgress();

    void onDone();
}
