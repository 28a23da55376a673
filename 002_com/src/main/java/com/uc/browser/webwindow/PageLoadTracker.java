package com.uc.browser.webwindow;

/** Follows a page's load; the controller keeps a slot for one. */
final class PageLoadTracker {
}
