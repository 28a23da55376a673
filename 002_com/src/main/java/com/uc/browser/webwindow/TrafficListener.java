package com.uc.browser.webwindow;

import com.uc.browser.traffic.TrafficStatManager;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

/**
 * The traffic prompt: the positive button opens the traffic page (message 1321), the negative one
 * turns the prompt off for good (1320). Any button records the prompt, so the next one waits for
 * another week and another 10 MiB, and closes it.
 */
final class TrafficListener implements PromptListener {
    final WebWindowController2 controller;

    TrafficListener(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (buttonId == Dialog2.positiveButtonId) {
            MessageDispatcher.sendMessage(1321, 0L);
        } else if (buttonId == Dialog2.negativeButtonId) {
            MessageDispatcher.sendMessage(1320, 0L);
        }
        TrafficStatManager stat = TrafficStatManager.getInstance();
        stat.lastPromptTime = System.currentTimeMillis();
        stat.promptedBytes = stat.totalTraffic;
        stat.save();
        container.dismiss(id, true, false);
    }
}
