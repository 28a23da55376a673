package com.uc.browser.webwindow;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The dialog shown on leaving private mode while windows still show pages: the positive button
 * closes every window that is not a home page, the last first so that the indices stay valid.
 */
final class ClearWindowsListener implements ClickInterceptor {
    final ShellWindowHolder holder;

    ClearWindowsListener(ShellWindowHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            java.util.ArrayList windows = WebWindowController2.listWindows();
            for (int i = windows.size() - 1; i >= 0; i--) {
                if (!((WebWindow) windows.get(i)).isHomePage()) {
                    holder.windowController.closeWindow(i);
                }
            }
        }
        return false;
    }
}
