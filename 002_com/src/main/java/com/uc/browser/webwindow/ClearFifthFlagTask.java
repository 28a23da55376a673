/*
 * A Runnable whose run uses only static WebWindowSettings methods. The refresh step can itself
 * send 1194 before 1200 when none of the three screen tip flags is still set.
 */
package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;

/**
 * Clears the key read by isAddonTipFlagSet, refreshes, then always sends 1200.
 */
final class ClearFifthFlagTask
    implements Runnable
{

    ClearFifthFlagTask(WebWindowSettings webwindowsettings)
    {
        owner = webwindowsettings;
    }

    @Override
    public final void run()
    {
        WebWindowSettings.setAddonTipFlag(false);
        WebWindowSettings.refreshFlagState();
        MessageDispatcher.getInstance().sendMessage(1200);
    }

    final WebWindowSettings owner;
}
