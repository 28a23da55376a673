package com.uc.browser.webwindow;

/** Runs the web windows' deferred tasks; the controller keeps a slot for one. */
final class WindowTaskHelper {
}
