package com.uc.browser.webwindow;

/**
 * Told by the web core when it creates its thread; registered once in WebWindowAdapter.initWebCore.
 */
public final class WebCoreThreadListener {
}
