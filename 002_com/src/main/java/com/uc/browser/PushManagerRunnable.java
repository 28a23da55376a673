package com.uc.browser;

final class PushManagerRunnable
    implements Runnable
{

    final BrowserController controller;

    PushManagerRunnable(BrowserController controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        BrowserController.mPushManager.init();
        BrowserController.mPushManager.start();
    }
}
