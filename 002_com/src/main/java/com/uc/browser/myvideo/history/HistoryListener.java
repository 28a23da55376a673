/*
 * Callback run by VideoHistoryManager.save after a successful video-history write.
 */
package com.uc.browser.myvideo.history;

public interface HistoryListener {
    void onHistoryChanged();
}
