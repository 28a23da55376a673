/*
 * Every 5 s while the app is in the foreground, samples DeviceInfo rss and free memory, and saves
 * only on a change larger than 1024.
 */
package com.uc.browser;

import com.uc.util.device.DeviceInfo;

final class MemoryMonitorTask implements Runnable {
    final CrashMemStats owner;

    MemoryMonitorTask(CrashMemStats crashMemStats) {
        this.owner = crashMemStats;
    }

    @Override
    public final void run() {
        if (BrowserApp.getInstance().foreground) {
            CrashMemStats crashMemStats = this.owner;
            if (CrashMemStats.enabled) {
                int currentRss = DeviceInfo.getRss();
                int currentFree = DeviceInfo.getFreeMemory();
                int deltaRss = currentRss - crashMemStats.rss;
                if (deltaRss < 0) {
                    deltaRss = -deltaRss;
                }
                int deltaFree = currentFree - crashMemStats.free;
                if (deltaFree < 0) {
                    deltaFree = -deltaFree;
                }
                // Example: rss moving from 50000 to 51100 differs by 1100, so both values are
                // stored and saved; a drift of 1000 keeps the old baseline.
                if (deltaRss > 1024 || deltaFree > 1024) {
                    crashMemStats.rss = currentRss;
                    crashMemStats.free = currentFree;
                    crashMemStats.saveStatsFile();
                }
            }
            // Reposting happens only in the foreground, so the loop stops once the app leaves it,
            // until checkReportTiming posts again.
            this.owner.handler.postDelayed(this, 5000);
        }
    }
}
