/*
 * When run, hides the host's done button.
 */
package com.uc.browser.webwindow;

final class ShowBarTask
   implements Runnable
{
    final WebWindow host;

    ShowBarTask(WebWindow webwindow)
    {
        host = webwindow;
    }

    @Override
    public final void run()
    {
        host.hideDoneButton();
    }
}
