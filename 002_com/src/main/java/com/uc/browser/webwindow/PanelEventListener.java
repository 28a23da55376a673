/*
 * Minimal prompt listener: any button simply dismisses the prompt, and the dismissal itself
 * triggers nothing, so the prompt carries no action of its own.
 */
package com.uc.browser.webwindow;

import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

final class PanelEventListener implements PromptListener {
    final WebWindowController2 controller;

    PanelEventListener(WebWindowController2 webWindowController2) {
        this.controller = webWindowController2;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        container.dismiss(id, true, false);
    }

    @Override
    public final void onDismiss(int id, boolean byUser) {
    }
}
