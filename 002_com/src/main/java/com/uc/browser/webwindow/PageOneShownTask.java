package com.uc.browser.webwindow;

/**
 * Clears the secondary flag, then sends 1194 if no flag remains set.
 */
public final class PageOneShownTask implements Runnable {

    final WebWindowSettings owner;

    public PageOneShownTask(WebWindowSettings webwindowsettings) {
        owner = webwindowsettings;
    }

    @Override
    public final void run() {
        WebWindowSettings.clearSecondScreenTipFlag();
        WebWindowSettings.refreshFlagState();
    }
}
