/*
 * A Runnable that turns off the keys applyVersionFlags manages: the skin key plus the
 * second-screen or first-screen key, depending on the build. It then runs refreshFlagState, which
 * may send 1194, and always sends 1193.
 */
package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;

public final class ClearVersionFlagsTask implements Runnable {

    final WebWindowSettings owner;

    public ClearVersionFlagsTask(WebWindowSettings webwindowsettings) {
        owner = webwindowsettings;
    }

    @Override
    public final void run() {
        WebWindowSettings.applyVersionFlags(false);
        WebWindowSettings.refreshFlagState();
        MessageDispatcher.getInstance().sendMessage(1193);
    }
}
