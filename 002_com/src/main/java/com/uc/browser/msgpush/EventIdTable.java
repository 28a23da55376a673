package com.uc.browser.msgpush;

/**
 * The events the native bridge raises, by the index it reports: 1 nothing to do, 2 the process
 * switch changed, 3 new event data.
 */
final class EventIdTable {
    private static final int[] IDS = new int[] { 1, 2, 3 };

    private EventIdTable() {
    }

    static int[] values() {
        return IDS;
    }
}
