/*
 * One-shot task that writes the stats file once when posted and never reschedules itself.
 */
package com.uc.browser;

final class SaveStatsTask implements Runnable {
    final CrashMemStats owner;

    SaveStatsTask(CrashMemStats crashMemStats) {
        this.owner = crashMemStats;
    }

    @Override
    public final void run() {
        this.owner.saveStatsFile();
    }
}
