/*
 * Answers the picture-mode prompt: the positive button sends message 1225 with the text
 * pic_enter3, and any button then dismisses it.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

final class PicModeMenuListener implements PromptListener {
    final WebWindowController2 controller;

    PicModeMenuListener(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (Dialog2.positiveButtonId == buttonId) {
            MessageDispatcher.sendMessage(1225, 0, 0, "pic_enter3");
        }
        container.dismiss(id, true, false);
    }

    @Override
    public final void onDismiss(int id, boolean byUser) {
        // Only a user dismissal counts: it records pic_close, sets the controller's mVisible, and
        // stores the saved count plus one, so a saved count of 2 writes 3.
        if (byUser) {
            StatsModel.addCustomStats("pic_close");
            this.controller.mVisible = true;
            SettingFlags.setLongValue("878e6e042490028f2665ced53e45c0de", WebWindowController2.getSavedCount() + 1);
        }
    }
}
