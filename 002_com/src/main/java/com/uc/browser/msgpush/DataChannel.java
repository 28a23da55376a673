package com.uc.browser.msgpush;

/**
 * The channels of the native data bridge, numbered from 1 (the bridge takes number - 1).
 */
final class DataChannel {
    static final int SETTINGS = 1;
    static final int STATS = 2;
    static final int NOTIFY = 3;
    static final int EVENT_DATA = 4;
    static final int FLUSH = 5;

    private DataChannel() {
    }
}
