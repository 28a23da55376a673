/*
 * Dismissable that, when dismissed, attaches the stored toolbar menu panel to whichever window is
 * active at that moment rather than at construction; with no active window nothing happens.
 */
package com.uc.browser.webwindow;

import com.uc.framework.Dismissable;
import com.uc.framework.ToolbarMenuPanel;

final class PanelAttachTask implements Dismissable {
    final WebWindowController2 controller;
    final ToolbarMenuPanel callback;

    PanelAttachTask(WebWindowController2 webWindowController2, ToolbarMenuPanel toolbarMenuPanel) {
        this.controller = webWindowController2;
        this.callback = toolbarMenuPanel;
    }

    @Override
    public final void dismiss() {
        WebWindow window = WebWindowController2.getActiveWindow();
        if (window != null) {
            window.attachPanel(this.callback);
        }
    }
}
