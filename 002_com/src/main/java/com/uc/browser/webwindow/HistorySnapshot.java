package com.uc.browser.webwindow;

import java.util.ArrayList;

/**
 * The url history of every window, as writeHistoryUrls writes it: one WindowHistory a window, in
 * window order, and the index of the current window.
 */
final class HistorySnapshot {
    final ArrayList windows = new ArrayList();
    int currentWindow;
}
