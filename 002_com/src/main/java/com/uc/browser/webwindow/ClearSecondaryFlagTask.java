package com.uc.browser.webwindow;

/**
 * Clears the secondary flag, then sends 1194 if no flag remains set.
 */
public final class ClearSecondaryFlagTask implements Runnable {

    final WebWindowSettings owner;

    public ClearSecondaryFlagTask(WebWindowSettings webwindowsettings) {
        owner = webwindowsettings;
    }

    @Override
    public final void run() {
        WebWindowSettings.clearSecondaryFlag();
        WebWindowSettings.refreshFlagState();
    }
}
