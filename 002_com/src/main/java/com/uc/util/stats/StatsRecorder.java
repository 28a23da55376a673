package com.uc.util.stats;

import com.MelvaLor.model.StatsModel;

/** The page-swipe session of the horizon scroller, and a keyed record of a window's exit figures. */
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

    /** Counts a page turn (1 forward, 2 back) of the swipe session under way. */
    public void record(int direction) {
        if (started) {
            counter++;
        }
    }

    public static void record(String key, String value) {
        StatsModel.addShellSelfStats(key, value);
    }
}
