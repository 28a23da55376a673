/*
 * Handler task posted by scheduleSave; runs one save when the delay ends.
 */
package com.uc.browser.launcher.model.appcenter;

final class SaveTask implements Runnable {
    SaveTask() {}

    @Override
    public final void run() {
        LauncherAppCenterModel.save();
    }
}
