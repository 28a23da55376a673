package com.uc.browser.launcher;

import android.content.Context;

import com.uc.browser.cloudsync.NaviSyncProcessor;
import com.uc.browser.launcher.config.LauncherConfig;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.ModelPaths;
import com.uc.browser.launcher.model.appcenter.AppCenterPaths;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;

/**
 * Start-up of the home grid: points the model files at the app's storage and reads the grid and
 * the app-center records, so both models save from then on; the grid then hosts the navigation sync.
 */
public final class BrowserLauncher {
    private BrowserLauncher() {
    }

    public static void init(Context context) {
        String root = context.getFilesDir().getAbsolutePath() + "/launcher";
        ModelPaths.setRootPath(root);
        AppCenterPaths.setDataRoot(root);
        LauncherModel model = new LauncherModel();
        model.restore();
        LauncherAppCenterModel.load();
        LauncherConfig.startupComplete = true;
        NaviSyncProcessor.getInstance().setSyncHost(model);
    }
}
