package com.uc.browser.ui;

import com.uc.framework.MessageDispatcher;

/**
 * Small window operations shared by the controllers.
 */
public final class UiHelper {
    /** Message that BrowserApp answers by hiding the top window layer (menus, panels). */
    static final int MSG_HIDE_TOP_WINDOW = 1143;

    private UiHelper() {
    }

    /** Closes whatever window layer lies over the current window. */
    public static void hideOverlays() {
        MessageDispatcher.sendMessageSync(MSG_HIDE_TOP_WINDOW);
    }
}
