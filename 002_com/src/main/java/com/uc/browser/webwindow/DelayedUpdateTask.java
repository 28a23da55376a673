package com.uc.browser.webwindow;

final class DelayedUpdateTask
   implements Runnable
{
    final WebWindow host;
    final WebWindowView callback;

    DelayedUpdateTask(WebWindow webwindow, WebWindowView webwindowview)
    {
        host = webwindow;
        callback = webwindowview;
    }

    @Override
    public final void run()
    {
        // With no view supplied, the task does nothing.
        if(callback != null)
            callback.exitReadMode();
    }
}
