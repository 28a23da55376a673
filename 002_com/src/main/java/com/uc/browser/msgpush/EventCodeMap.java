package com.uc.browser.msgpush;

/**
 * Maps an event id of EventIdTable (index id - 1) to the case of
 * RemoteBackgroundProcessDataBridge.nativeNotify that handles it.
 */
final class EventCodeMap {
    static final int[] codes = new int[] { 1, 2, 3 };

    private EventCodeMap() {
    }
}
