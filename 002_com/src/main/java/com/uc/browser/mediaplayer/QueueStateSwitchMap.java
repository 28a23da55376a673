package com.uc.browser.mediaplayer;

/**
 * Maps a 1-based QueueState to the MediaQueueManager list a pending request is taken from:
 * 1 series, 2 play, 3 follow.
 */
final class QueueStateSwitchMap {
    static final int[] values = new int[QueueState.values().length];

    static {
        values[QueueState.INFO - 1] = 1;
        values[QueueState.PLAY - 1] = 2;
        values[QueueState.FOLLOW - 1] = 3;
    }

    private QueueStateSwitchMap() {
    }
}
