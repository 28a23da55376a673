/*
 * Writes the stats file and reposts itself every 60 s on the shared handler.
 */
package com.uc.browser;

final class PeriodicSaveTask implements Runnable {
    final CrashMemStats owner;

    PeriodicSaveTask(CrashMemStats crashMemStats) {
        this.owner = crashMemStats;
    }

    @Override
    public final void run() {
        this.owner.saveStatsFile();
        this.owner.handler.postDelayed(this, 60000);
    }
}
