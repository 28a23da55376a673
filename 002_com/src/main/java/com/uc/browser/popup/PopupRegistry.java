package com.uc.browser.popup;

import java.util.ArrayList;
import java.util.List;

/**
 * The popups now showing, each registered while it is on screen, so that all of them can be
 * closed at once.
 */
public final class PopupRegistry {

    private static final List<Dismissible> popups = new ArrayList<Dismissible>();

    private PopupRegistry() {
    }

    public static synchronized void register(Dismissible popup) {
        if (popup != null && !popups.contains(popup)) {
            popups.add(popup);
        }
    }

    public static synchronized void unregister(Dismissible popup) {
        popups.remove(popup);
    }

    /** Closes every registered popup. */
    public static void dismissAll() {
        List<Dismissible> showing;
        synchronized (PopupRegistry.class) {
            showing = new ArrayList<Dismissible>(popups);
        }
        for (Dismissible popup : showing) {
            popup.dismissPopup();
        }
    }
}
