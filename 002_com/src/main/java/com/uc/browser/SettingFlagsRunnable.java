package com.uc.browser;

import com.MelvaLor.model.SettingFlags;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;

/**
 * Both launcher models are saved before the flag is set. If a save throws, the flag stays unset.
 */
final class SettingFlagsRunnable
    implements Runnable
{

    final BrowserApp controller;

    SettingFlagsRunnable(BrowserApp controller)
    {
        this.controller = controller;
    }

    @Override
    public final void run()
    {
        LauncherModel.saveAll(true);
        LauncherAppCenterModel.saveAll(true);
        SettingFlags.setFlag("563F482F3C0526C2BA984CA29B450369", true);
    }
}
