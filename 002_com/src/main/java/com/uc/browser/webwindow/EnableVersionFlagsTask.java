package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.MessageDispatcher;

/**
 * Sets the key read by isSixthFlagSet. Only non-international builds also set the tertiary flag.
 * 1190 and 1197 are always sent.
 */
public final class EnableVersionFlagsTask implements Runnable {

    final WebWindowSettings owner;

    public EnableVersionFlagsTask(WebWindowSettings webwindowsettings) {
        owner = webwindowsettings;
    }

    @Override
    public final void run() {
        WebWindowSettings.setFifthFlag(true);
        if(!SettingModel.isInternationalVersion())
        {
            WebWindowSettings.setTertiaryFlag(true);
        }
        MessageDispatcher.getInstance().sendMessage(1190);
        MessageDispatcher.getInstance().sendMessage(1197);
    }
}
