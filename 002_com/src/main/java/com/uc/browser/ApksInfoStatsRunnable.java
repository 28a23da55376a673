package com.uc.browser;

import com.MelvaLor.model.InterAppsInfoStatsUtils;

final class ApksInfoStatsRunnable
    implements Runnable
{

    final BrowserController controller;

    ApksInfoStatsRunnable(BrowserController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        InterAppsInfoStatsUtils.addApksInfoStats();
    }
}
