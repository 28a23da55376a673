package com.uc.browser;

final class OwnerTaskRunnable
    implements Runnable
{

    final BrowserController controller;

    OwnerTaskRunnable(BrowserController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        BrowserController.runOwnerTask(controller);
    }
}
