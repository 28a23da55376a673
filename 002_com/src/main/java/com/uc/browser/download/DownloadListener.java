/*
 * Callbacks a DownloadTask2 delivers on the main thread when its download ends.
 */
package com.uc.browser.download;

public interface DownloadListener {

    public abstract void onDownloadFinished(DownloadTask2 task);

    public abstract void onDownloadFailed(DownloadTask2 task);
}
