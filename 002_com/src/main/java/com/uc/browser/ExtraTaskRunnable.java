package com.uc.browser;

/**
 * Posts BrowserApp.runStartupStats as a task to a thread or handler.
 */
final class ExtraTaskRunnable
    implements Runnable
{

    final BrowserApp controller;

    ExtraTaskRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        BrowserApp.runStartupStats(controller);
    }
}
