package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

/**
 * The prompt with a pushed message's title: the positive button opens the message window (message
 * 1276, as the status bar notification does); every button closes the prompt.
 */
final class ShareDialogListener implements PromptListener {
    final WebWindowController2 controller;

    ShareDialogListener(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (buttonId == Dialog2.positiveButtonId) {
            MessageDispatcher.sendMessage(1276, 0, 0, Boolean.TRUE);
        }
        container.dismiss(id, true, false);
    }
}
