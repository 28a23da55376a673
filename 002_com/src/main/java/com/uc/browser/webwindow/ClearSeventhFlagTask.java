/*
 * A Runnable that clears the key written by clearSettingTipFlag, runs refreshFlagState, then
 * always sends 1199. refreshFlagState checks only the three screen tip flags, not this key.
 */
package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;

final class ClearSeventhFlagTask
    implements Runnable
{

    ClearSeventhFlagTask(WebWindowSettings webwindowsettings)
    {
        owner = webwindowsettings;
    }

    @Override
    public final void run()
    {
        WebWindowSettings.clearSettingTipFlag();
        WebWindowSettings.refreshFlagState();
        MessageDispatcher.getInstance().sendMessage(1199);
    }

    final WebWindowSettings owner;
}
