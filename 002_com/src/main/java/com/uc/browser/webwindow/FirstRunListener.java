package com.uc.browser.webwindow;

import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

/**
 * The incognito mode tip: the positive button switches private mode; every button closes the tip.
 */
final class FirstRunListener implements PromptListener {
    final WebWindowController2 controller;

    FirstRunListener(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (buttonId == Dialog2.positiveButtonId) {
            controller.togglePrivateMode();
        }
        container.dismiss(id, true, false);
    }
}
