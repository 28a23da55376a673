/*
 * Receives the text entered in a prompt for one home card and passes it to the home page's web
 * window through hasPendingJs.
 */
package com.uc.browser.homepage;

import com.uc.browser.webwindow.WebWindowController;
import com.uc.widget.dialog.PromptListener;

final class PromptInputHandler implements PromptListener {
    final HomeCardParams parent;

    PromptInputHandler(HomeCardParams cardParams) {
        this.parent = cardParams;
    }

    @Override // com.uc.widget.dialog.PromptListener
    public final void onPromptInput(String str) {
        WebWindowController webWindow = this.parent.homepage.getWebWindow();
        // With no web window, the input is dropped.
        if (webWindow != null) {
            webWindow.hasPendingJs(str);
        }
    }
}
