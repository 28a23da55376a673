package com.uc.browser.webwindow;

/**
 * Takes the web core's statistics; registered once in WebWindowAdapter.initWebCore.
 */
public final class StatisticListenerImpl {
}
