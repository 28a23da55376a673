package com.uc.browser;

final class ExtraTaskRunnable
    implements Runnable
{

    final BrowserController controller;

    ExtraTaskRunnable(BrowserController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        BrowserController.runExtraTask(controller);
    }
}
