package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;

/**
 * Once the web view's scale exceeds the scheduler's layoutStartTime,
 * records whether intelligent layout is enabled in settings.
 */
final class LayoutStatsRunnable implements Runnable {
    final LayoutCheckScheduler owner;

    LayoutStatsRunnable(LayoutCheckScheduler scheduler) {
        owner = scheduler;
    }

    @Override
    public final void run() {
        try {
            // Any exception from the view, settings or stats calls is swallowed, so the posted
            // task never throws.
            if (owner.webView != null && owner.webView.getScale() > owner.layoutStartTime) {
                // Each qualifying check records exactly one of the two stats keys, depending on
                // the setting.
                if (SettingModel.getBooleanValueByKey("PageEnableIntelligentLayout")) {
                    StatsModel.addCustomStats("smpb0004");
                } else {
                    StatsModel.addCustomStats("smpb0005");
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }
}
