/*
 * A Runnable that sets the key read by isThirdScreenTipFlagSet, which alone makes hasAnyFlag true,
 * and then sends 1190. Unlike the clear tasks, it does not call refreshFlagState.
 */
package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;

final class SetTertiaryFlagOnTask
    implements Runnable
{

    SetTertiaryFlagOnTask(WebWindowSettings webwindowsettings)
    {
        owner = webwindowsettings;
    }

    @Override
    public final void run()
    {
        WebWindowSettings.setThirdScreenTipFlag(true);
        MessageDispatcher.getInstance().sendMessage(1190);
    }

    final WebWindowSettings owner;
}
