/*
 * Holds the values read back from the stats file, plus the crash-marker code computed by
 * CrashMemStats.
 */
package com.uc.browser;

public final class MemStats {
    public int pv;
    public int runtime;
    public int rss;
    public int free;
    public int crashState;

    final CrashMemStats owner;

    public MemStats(CrashMemStats crashMemStats) {
        this.owner = crashMemStats;
        this.crashState = 0;
    }
}
