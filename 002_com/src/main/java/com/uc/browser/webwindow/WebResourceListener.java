package com.uc.browser.webwindow;

/**
 * Serves the web core the browser's resources; registered in WebWindowAdapter.initWebCore and again when the theme changes.
 */
public final class WebResourceListener {
}
