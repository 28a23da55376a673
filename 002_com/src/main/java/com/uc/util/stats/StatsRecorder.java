package com.uc.util.stats;

import com.MelvaLor.model.StatsModel;

/** Statistics of the page-swipe gestures, and a keyed record of a window's exit figures. */
public final class StatsRecorder {

    private static final StatsRecorder INSTANCE = new StatsRecorder();

    public long startTime;
    public boolean started;
    public int counter;
    public int pageIndex;

    private StatsRecorder() {
    }

    public static StatsRecorder getInstance() {
        return INSTANCE;
    }

    /** Counts a swipe: 1 forward, 2 back. */
    public void record(int direction) {
        if (started) {
            counter++;
        }
        StatsModel.addCustomStats(direction == 1 ? "swipe_forward" : "swipe_back");
    }

    public static void record(String key, String value) {
        StatsModel.addShellSelfStats(key, value);
    }
}
