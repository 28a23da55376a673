/*
 * Runnable that sends the trial statistics request built from the push manager, swallowing any
 * failure.
 */
package com.uc.framework;

final class PushRefreshTask implements Runnable {
    final UcwebPushManager pushManager;

    PushRefreshTask(UcwebPushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public final void run() {
        try {
            // The URL is built before sending; an exception from either step is caught, so the
            // caller never sees it.
            UcwebPushManager.sendStatsRequest(UcwebPushManager.buildTrialStatsUrl(this.pushManager));
        } catch (Exception e) {
            e.toString();
        }
    }
}
