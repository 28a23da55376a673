/*
 * Observes task events carrying an extra integer, and generic events carrying a payload.
 */
package com.uc.browser.download.service;

import com.uc.browser.download.DownloadTask;

public interface DownloadObserver {
    void onTaskEvent(int event, int extra, DownloadTask task);
    void onEvent(int event, Object data);
}
