/*
 * Answers the two-button ad-blocking prompt: the positive button posts message 1697 and the
 * negative one posts 1386, each with no delay, and each records its own custom stat key.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

final class AdBlockMenuListener implements PromptListener {
    final WebWindowController2 controller;

    AdBlockMenuListener(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void onDismiss(int id, boolean byUser) {
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (Dialog2.positiveButtonId == buttonId) {
            MessageDispatcher.sendEmptyMessageDelayed(1697, 0L);
            StatsModel.addCustomStats("bl_122");
        } else if (Dialog2.negativeButtonId == buttonId) {
            MessageDispatcher.sendEmptyMessageDelayed(1386, 0L);
            StatsModel.addCustomStats("bl_121");
        }
        // Every button, including any other than the two checked above, closes the prompt that
        // raised the call, after its message and stat.
        container.dismiss(id, true, false);
    }
}
