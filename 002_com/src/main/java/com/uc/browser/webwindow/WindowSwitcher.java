package com.uc.browser.webwindow;

/** Switches between web windows; the controller keeps a slot for one. */
final class WindowSwitcher {
}
