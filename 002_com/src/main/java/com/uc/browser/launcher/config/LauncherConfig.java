package com.uc.browser.launcher.config;

import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.browser.launcher.view.LauncherView;

/**
 * The launcher's process-wide state: its view, whether start-up has read the models, and the
 * app-center questions asked before an app is installed.
 */
public final class LauncherConfig {
    /** Set once BrowserLauncher.init has read the models. */
    public static boolean startupComplete;
    public static LauncherView launcherView;

    public static LauncherView getLauncherView() {
        return launcherView;
    }

    /**
     * Apps can go to the app centre only once its records have been read, or a save would
     * overwrite them.
     */
    public static boolean isAppCenterAvailable() {
        return startupComplete;
    }

    public static boolean isAppInstalled(int appId) {
        return startupComplete && LauncherAppCenterModel.getActiveRecord(appId) != null;
    }

    /**
     * On exit: writes what changed and lets the view go.
     */
    public static void shutdown() {
        if (startupComplete) {
            if (LauncherModel.isDirty()) {
                LauncherModel.saveAll(false);
            }
            if (LauncherAppCenterModel.isDirty()) {
                LauncherAppCenterModel.saveAll(false);
            }
        }
        if (launcherView != null) {
            launcherView.release();
            launcherView = null;
        }
    }
}
