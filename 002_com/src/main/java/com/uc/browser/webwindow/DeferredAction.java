package com.uc.browser.webwindow;

/**
 * Message 1418, kept until the controller is active: with show set, the bubble of the addon named
 * addonId; otherwise the bubble guide is hidden, as when the addon panel has just opened.
 */
final class DeferredAction implements Runnable {
    /** The bubble guide's panel, as showBubbleGuide adds it. */
    static final int BUBBLE_PANEL_ID = 13;

    final WebWindowController2 controller;
    final boolean show;
    final String addonId;

    DeferredAction(WebWindowController2 controller, boolean show, String addonId) {
        this.controller = controller;
        this.show = show;
        this.addonId = addonId;
    }

    @Override
    public final void run() {
        if (show && addonId != null) {
            controller.showAddonBubble(addonId, 0);
        } else if (WebWindowController2.mPanelManager != null) {
            WebWindowController2.mPanelManager.hidePanel(BUBBLE_PANEL_ID, false);
        }
    }
}
