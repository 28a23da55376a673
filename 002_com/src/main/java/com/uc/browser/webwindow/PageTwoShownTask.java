package com.uc.browser.webwindow;

/**
 * Turns the tertiary flag off, then sends 1194 if no flag remains set.
 */
public final class PageTwoShownTask implements Runnable {

    final WebWindowSettings owner;

    public PageTwoShownTask(WebWindowSettings webwindowsettings) {
        owner = webwindowsettings;
    }

    @Override
    public final void run() {
        WebWindowSettings.setThirdScreenTipFlag(false);
        WebWindowSettings.refreshFlagState();
    }
}
