package com.uc.browser.launcher;

import android.content.Context;

import com.uc.browser.launcher.config.LauncherConfig;
import com.uc.browser.launcher.view.LauncherView;

/**
 * Builds the launcher view of the web window's home and keeps its config.
 */
public final class LauncherController {
    public final LauncherConfig config;

    public LauncherController(Context context) {
        this.config = new LauncherConfig();
        LauncherConfig.launcherView = new LauncherView(context);
    }
}
