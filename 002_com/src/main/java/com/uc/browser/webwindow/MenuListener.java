package com.uc.browser.webwindow;

/**
 * Hears the page's own menu; the web view keeps it through WebWindowController.setMenuListener.
 */
public interface MenuListener {
}
