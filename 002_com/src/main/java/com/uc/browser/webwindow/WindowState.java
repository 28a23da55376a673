package com.uc.browser.webwindow;

/** The saved state of a web window; the controller keeps a slot for one. */
final class WindowState {
}
