package com.uc.browser.webwindow;

/** Helps the controller lay out its web windows; the controller keeps a slot for one. */
final class WebWindowHelper {
}
