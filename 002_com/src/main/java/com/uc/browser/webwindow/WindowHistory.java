package com.uc.browser.webwindow;

import java.util.ArrayList;

/**
 * One window's back-forward list as urls, and the index of its current entry.
 */
final class WindowHistory {
    final ArrayList urls = new ArrayList();
    int currentIndex;
}
