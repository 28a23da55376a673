/*
 * Receives download events as an integer code plus an untyped payload.
 */
package com.uc.browser.download.service;

public interface DownloadListener {
    void onEvent(int event, Object data);
}
