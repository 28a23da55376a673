package com.uc.browser.download.service;

/** The state of ServiceClient's link to RemoteDownloadService. */
final class ConnectionState {
    static final int DISCONNECTED = 0;
    static final int CONNECTING = 1;
    static final int CONNECTED = 2;

    private ConnectionState() {
    }
}
