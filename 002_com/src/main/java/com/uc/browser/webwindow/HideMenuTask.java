package com.uc.browser.webwindow;

/**
 * Runs once the menu's hide animation is over: when no panel is left showing, the controller
 * reports it (state 4).
 */
final class HideMenuTask implements Runnable {
    final WebWindowController2 controller;

    HideMenuTask(WebWindowController2 controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.checkPanelsHidden();
    }
}
