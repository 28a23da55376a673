package com.uc.browser.webwindow;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on the dialog about a page that does not respond: the page runs on, as with the negative button. */
final class BackKeyListener implements DialogInterface.OnKeyListener {
    final ShellWindowHolder shellWindow;
    final String url;

    BackKeyListener(ShellWindowHolder shellWindow, String url) {
        this.shellWindow = shellWindow;
        this.url = url;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        BlockedPageListener.ignore(shellWindow, url);
        shellWindow.dialogShowing = false;
        dialog.dismiss();
        return true;
    }
}
