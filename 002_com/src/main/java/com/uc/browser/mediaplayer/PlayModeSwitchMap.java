/*
 * Slots are indexed by mode value minus one and hold 1 to 6; any slot left at 0 sends that mode to
 * the default branch. Each store has its own try, so a NoSuchFieldError on one mode leaves the
 * others set.
 */
package com.uc.browser.mediaplayer;

/**
 * Maps each PlayMode value to the case number used by MediaQueueManager.
 */
final class PlayModeSwitchMap {
    static final int[] map = new int[PlayMode.values().length];

    static {
        try {
            map[PlayMode.STREAM - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayMode.SEGMENT - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayMode.EPISODE - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayMode.HISTORY - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayMode.CACHE - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[PlayMode.TASK - 1] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
