/*
 * When run, turns off form-data saving on the host's webController, if the host has one.
 */
package com.uc.browser.webwindow;

final class HideBarTask
   implements Runnable
{
    final WebWindow host;

    HideBarTask(WebWindow webwindow)
    {
        host = webwindow;
    }

    @Override
    public final void run()
    {
        if(host.webController != null)
            host.webController.setSaveFormData(false);
    }
}
