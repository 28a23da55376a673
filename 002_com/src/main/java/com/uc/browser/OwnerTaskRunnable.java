package com.uc.browser;

/**
 * Posts BrowserApp.registerReceivers as a task to a thread or handler.
 */
final class OwnerTaskRunnable
    implements Runnable
{

    final BrowserApp controller;

    OwnerTaskRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        BrowserApp.registerReceivers(controller);
    }
}
