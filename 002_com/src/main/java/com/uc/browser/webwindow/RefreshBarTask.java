/*
 * When run, tells the host to animate its title bar back.
 */
package com.uc.browser.webwindow;

final class RefreshBarTask
   implements Runnable
{
    final WebWindow host;

    RefreshBarTask(WebWindow webwindow)
    {
        host = webwindow;
    }

    @Override
    public final void run()
    {
        host.animateTitleBarBack();
    }
}
