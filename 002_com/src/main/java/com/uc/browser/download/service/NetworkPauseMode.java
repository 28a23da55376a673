package com.uc.browser.download.service;

/**
 * How RemoteDownloadService.pauseRestrictedTasks keeps the tasks it pauses: PENDING ones restart
 * on Wi-Fi, DEFERRED ones once the network is back.
 */
final class NetworkPauseMode {
    static final int PENDING = 1;
    static final int DEFERRED = 2;

    private NetworkPauseMode() {
    }
}
