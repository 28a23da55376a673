package com.uc.browser.mediaplayer.core;

import com.uc.browser.mediaplayer.PlayStats;

/**
 * The player's process-wide state across plays. reset() runs once a player has released its
 * video view: it clears the timings and flags of the play that ended, so the next play reports
 * only its own. The page, title and open/exit times stay for the next player to compare.
 */
public final class PlayerCore {

    private PlayerCore() {
    }

    public static void reset() {
        PlayStats stats = PlayStats.getInstance();
        stats.startTime = 0L;
        stats.playStartTime = 0L;
        stats.requestTime = 0L;
        stats.analysisStartTime = 0L;
        stats.analysisRetried = false;
        stats.retryRequested = false;
        stats.durationReported = false;
        stats.loadingReported = false;
        stats.adShown = false;
    }
}
