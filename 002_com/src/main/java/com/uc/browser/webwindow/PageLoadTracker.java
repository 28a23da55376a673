package com.uc.browser.webwindow;

/** Follows the current page's load: the HTTP code and the referer that the engine reported last. */
final class PageLoadTracker {
    String httpCode;
    String referer;
}
