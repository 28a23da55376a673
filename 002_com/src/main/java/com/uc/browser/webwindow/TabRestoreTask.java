/*
 * When run, calls the controller's video script loader for the tab with its page description,
 * skipping a missing tab and a tab that is scrolling at that moment.
 */
package com.uc.browser.webwindow;

final class TabRestoreTask implements Runnable {
    final WebWindowController2 controller;
    final WebWindowController tab;

    TabRestoreTask(WebWindowController2 webWindowController2, WebWindowController webWindowController) {
        this.controller = webWindowController2;
        this.tab = webWindowController;
    }

    @Override
    public final void run() {
        if (this.tab != null && !this.tab.isScrolling()) {
            WebWindowController2.loadBaiduVideoJs(this.tab, this.tab.getPageDescription());
        }
    }
}
