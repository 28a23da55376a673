/*
 * Answers the ad-filter prompt. The positive button posts message 1697 with no delay and records
 * stat bl_124, while the negative one writes false to the AdvFilterShow setting and records
 * bl_123.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

final class AdFilterMenuListener implements PromptListener {
    final WebWindowController2 controller;

    AdFilterMenuListener(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void onDismiss(int id, boolean byUser) {
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (Dialog2.positiveButtonId == buttonId) {
            MessageDispatcher.sendEmptyMessageDelayed(1697, 0L);
            StatsModel.addCustomStats("bl_124");
        } else if (Dialog2.negativeButtonId == buttonId) {
            SettingModel.setBooleanValueByKey("AdvFilterShow", false);
            StatsModel.addCustomStats("bl_123");
        }
        // Whichever button was pressed, the prompt is dismissed only after its setting write or
        // posted message has been done.
        container.dismiss(id, true, false);
    }
}
