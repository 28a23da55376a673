package com.uc.browser.webwindow;

import android.content.DialogInterface;

/** Cancelling a page's choice list tells the page that nothing was chosen (-2). */
final class CheckListCancelListener implements DialogInterface.OnCancelListener {
    final ShellWindowHolder holder;
    final WebWindow window;

    CheckListCancelListener(ShellWindowHolder holder, WebWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (window.webController != null) {
            window.webController.setScrollbarMode(-2);
        }
    }
}
