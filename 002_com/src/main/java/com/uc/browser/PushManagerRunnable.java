package com.uc.browser;

/**
 * mPushManager must be set before this runs. init always comes before start.
 */
final class PushManagerRunnable
    implements Runnable
{

    final BrowserApp controller;

    PushManagerRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        BrowserApp.mPushManager.init();
        BrowserApp.mPushManager.start();
    }
}
