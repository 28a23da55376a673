/*
 * Callback for a page's activity: start, scroll by a dx and dy offset, stop, and reset.
 */
package com.uc.browser.webwindow;

public interface PageStateListener {
    void onStart();
    void onScroll(int dx, int dy);
    void onStop();
    void onReset();
}
