package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

/**
 * The prompt about downloads that waited for the network: the positive button opens the download
 * window (message 1113); every button closes the prompt.
 */
final class SaveDialogListener implements PromptListener {
    final WebWindowController2 controller;

    SaveDialogListener(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (buttonId == Dialog2.positiveButtonId) {
            MessageDispatcher.sendMessage(1113, 0L);
        }
        container.dismiss(id, true, false);
    }
}
