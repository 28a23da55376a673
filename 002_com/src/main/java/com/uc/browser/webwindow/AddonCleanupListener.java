package com.uc.browser.webwindow;

import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptContainer;
import com.uc.widget.prompt.PromptListener;

import java.util.ArrayList;

/**
 * The banner that counts the urls the ad filter blocked on the page: its button forgets those urls,
 * so the banner does not count them again, and closes it.
 */
final class AddonCleanupListener implements PromptListener {
    final WebWindowController2 controller;
    final ArrayList urls;

    AddonCleanupListener(WebWindowController2 controller, ArrayList urls) {
        this.controller = controller;
        this.urls = urls;
    }

    @Override
    public final void onButtonClick(PromptContainer container, int id, int buttonId) {
        if (buttonId == Dialog2.positiveButtonId) {
            controller.mHistoryHelper.removeUrls(urls);
            container.dismiss(id, true, false);
        }
    }
}
