package com.uc.browser.download.service;

import android.os.Message;

/** Hears ServiceClient's link come and go, and each reply of the service. */
public interface ServiceClientCallback {
    void onMessage(Message msg);

    void onConnected();

    void onDisconnected();
}
