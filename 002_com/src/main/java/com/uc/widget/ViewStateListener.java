package com.uc.widget;

import com.uc.browser.webwindow.WebWindowController;

/** Told by a window's views (the horizontal scroller) how its page view changes. */
public interface ViewStateListener {
    /** A swipe ended in the given scroller state (STATE_NAVIGATE: the page moves on). */
    void notifyMode(int mode);

    /** A swipe went back from the page at url. */
    void onBack(WebWindowController controller, String url);
}
