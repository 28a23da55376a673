package com.uc.browser.download.service;

import android.os.Message;

/**
 * The client side of the download service: replies are handled, a connection starts the session
 * and a lost one stops it.
 */
public interface DownloadControl extends ServiceClientCallback {
    void handleMessage(Message msg);

    void start();

    void stop();

    @Override
    default void onMessage(Message msg) {
        handleMessage(msg);
    }

    @Override
    default void onConnected() {
        start();
    }

    @Override
    default void onDisconnected() {
        stop();
    }
}
