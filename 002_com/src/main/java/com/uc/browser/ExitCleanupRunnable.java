package com.uc.browser;

import com.MelvaLor.model.StatsModel;
import com.uc.util.log.LogWriter;

/**
 * Exit-time flush of the log and the stats.
 */
final class ExitCleanupRunnable
    implements Runnable
{

    final BrowserApp controller;

    ExitCleanupRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        try
        {
            LogWriter.flush();
        }
        catch (Throwable ignored) { }
        // Kept in its own try so a failing log flush cannot skip the stats save.
        try
        {
        	StatsModel.saveData();
        }
        catch (Throwable ignored) { }
    }
}
