package com.uc.browser.mediaplayer;

import com.MelvaLor.model.StatsModel;

/**
 * The player's usage statistics: each event goes to StatsModel under a "vplay_" key, timings
 * and distances with their value.
 */
public final class PlayerCache {

    private PlayerCache() {
    }

    /** The player window opened. */
    public static void init() {
        StatsModel.addCustomStats("vplay_open");
    }

    public static void markPlayStart() {
        StatsModel.addCustomStats("vplay_start");
    }

    /** From the request to the first frame, in ms. */
    public static void recordLoadTime(long millis) {
        StatsModel.addCustomStats("vplay_load_time", (int) millis);
    }

    /** From choosing the video to the first frame, in ms. */
    public static void reportLoadDuration(long millis) {
        StatsModel.addCustomStats("vplay_load_duration", (int) millis);
    }

    /** How long a video played, in ms. */
    public static void recordDuration(long millis) {
        StatsModel.addCustomStats("vplay_duration", (int) millis);
    }

    /** How far a drag moved the position, in ms. */
    public static void recordSeekDistance(int millis) {
        StatsModel.addCustomStats("vplay_seek", millis);
    }

    /** Whether a chosen episode was among the available ones. */
    public static void setIndexValid(boolean valid) {
        StatsModel.addCustomStats(valid ? "vplay_episode_ok" : "vplay_episode_missing");
    }

    /** A CacheAction done to the video cache. */
    public static void update(int cacheAction) {
        StatsModel.addCustomStats("vplay_cache_" + cacheAction);
    }

    /** The player closed, for an ExitReason. */
    public static void reportExit(int exitReason) {
        StatsModel.addCustomStats("vplay_exit_" + exitReason);
    }

    /** The follow button was pressed, in a PlayerScene. */
    public static void followClick(int scene) {
        StatsModel.addCustomStats("vplay_follow_" + scene);
    }

    /** From asking for other sources of a video to one that plays, in ms. */
    public static void recordAnalysisTime(long millis) {
        StatsModel.addCustomStats("vplay_analysis_time", (int) millis);
    }

    /** Full screen was left, by an ExitType. */
    public static void remove(int exitType) {
        StatsModel.addCustomStats("vplay_leave_" + exitType);
    }
}
