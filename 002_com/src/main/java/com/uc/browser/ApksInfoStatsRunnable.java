package com.uc.browser;

import com.MelvaLor.model.InterAppsInfoStatsUtils;

/**
 * Wraps the installed-apps stats call so it can be posted to a thread or handler.
 */
final class ApksInfoStatsRunnable
    implements Runnable
{

    final BrowserApp controller;

    ApksInfoStatsRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        InterAppsInfoStatsUtils.addApksInfoStats();
    }
}
