package com.uc.browser.webwindow;

/**
 * Shows an addon's bubble; runOrDeferAction keeps it until the controller is active.
 */
final class ShowBubbleTask implements Runnable {
    final WebWindowController2 controller;
    final String addonId;
    final int stringId;

    ShowBubbleTask(WebWindowController2 controller, String addonId, int stringId) {
        this.controller = controller;
        this.addonId = addonId;
        this.stringId = stringId;
    }

    @Override
    public final void run() {
        controller.showAddonBubble(addonId, stringId);
    }
}
