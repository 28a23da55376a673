package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.uc.framework.MessageDispatcher;

/**
 * Sets the key read by isAddonTipFlagSet. Only non-international builds also set the tertiary flag.
 * 1190 and 1197 are always sent.
 */
public final class EnableVersionFlagsTask implements Runnable {

    final WebWindowSettings owner;

    public EnableVersionFlagsTask(WebWindowSettings webwindowsettings) {
        owner = webwindowsettings;
    }

    @Override
    public final void run() {
        WebWindowSettings.setAddonTipFlag(true);
        if(!SettingModel.isInternationalVersion())
        {
            WebWindowSettings.setThirdScreenTipFlag(true);
        }
        MessageDispatcher.getInstance().sendMessage(1190);
        MessageDispatcher.getInstance().sendMessage(1197);
    }
}
