/*
 * A Runnable that asks the given WebWindowHost to exit read mode when run; a null host makes it do
 * nothing.
 */
package com.uc.browser.webwindow;

final class DelayedUpdateTask
   implements Runnable
{
    final WebWindow host;
    final WebWindowHost callback;

    DelayedUpdateTask(WebWindow webwindow, WebWindowHost webwindowview)
    {
        host = webwindow;
        callback = webwindowview;
    }

    @Override
    public final void run()
    {
        if(callback != null)
            callback.exitReadMode();
    }
}
