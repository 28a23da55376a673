/*
 * Dismisses a held confirm dialog when web content requests a URL starting with
 * "ext:close_window", without blocking any request.
 */
package com.uc.browser.webwindow;

import com.uc.widget.dialog.ConfirmDialog;

public final class CloseWindowHandler extends WebWindowCallback
{
    private ConfirmDialog dialog;
    final WebWindowController2 window;
    
    CloseWindowHandler(WebWindowController2 window, final ConfirmDialog dialog) {
        super();
        this.window = window;
        this.dialog = dialog;
    }
    
    @Override
    public final boolean onInterceptRequest(final String s, final String s2) {
        // The null and isShowing checks make repeated close requests harmless; false is returned
        // for every URL, including the close one.
        if (s2.startsWith("ext:close_window") && this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        return false;
    }
}
