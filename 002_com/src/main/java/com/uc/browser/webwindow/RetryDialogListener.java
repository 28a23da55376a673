package com.uc.browser.webwindow;

import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

/**
 * The prompt after a page could not be reached: its button loads the active page again and closes
 * the prompt.
 */
final class RetryDialogListener implements PromptListener {
    final WebWindowController2 controller;

    RetryDialogListener(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (buttonId == Dialog2.positiveButtonId) {
            WebWindow window = WebWindowController2.getActiveWindow();
            if (window != null) {
                window.reload();
            }
            container.dismiss(id, true, false);
        }
    }
}
