/*
 * A Runnable that clears the flag read by isFirstScreenTipFlagSet, then lets refreshFlagState send
 * 1194 if no screen tip flag remains.
 */
package com.uc.browser.webwindow;

final class ClearPrimaryFlagTask implements Runnable {

    final WebWindowSettings owner;
    
    ClearPrimaryFlagTask(WebWindowSettings webwindowsettings) {
        owner = webwindowsettings;
    }

    @Override
    public final void run() {
        WebWindowSettings.clearFirstScreenTipFlag();
        WebWindowSettings.refreshFlagState();
    }
}
