package com.uc.browser.mediaplayer;

/**
 * Timings and marks of the current play session, kept once for the process and read by the
 * statistics the player reports.
 */
public final class PlayStats {
    private static final PlayStats INSTANCE = new PlayStats();

    public long openTime;
    public long enterTime;
    public long exitTime;
    public long startTime;
    public long playStartTime;
    public long requestTime;
    public long analysisStartTime;
    public boolean analysisRetried;
    public boolean retryRequested;
    public boolean durationReported;
    public boolean loadingReported;
    public boolean adShown;
    public String pageUrl;
    public String exitPageUrl;
    public String lastTitle;

    private PlayStats() {
    }

    public static PlayStats getInstance() {
        return INSTANCE;
    }
}
