/*
 * When run, removes the host's floatingView from rootLayout, then calls WebWindow.finishRemoveView
 * to complete the removal.
 */
package com.uc.browser.webwindow;

final class RemoveViewTask
   implements Runnable
{
    final WebWindow host;

    RemoveViewTask(WebWindow webwindow)
    {
        host = webwindow;
    }

    @Override
    public final void run()
    {
        host.rootLayout.removeView(host.floatingView);
        WebWindow.finishRemoveView(host);
    }
}
