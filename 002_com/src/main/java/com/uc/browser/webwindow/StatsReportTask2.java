/*
 * Holds a page url and five flags taken at construction and hands them to the stats model when
 * run. The report can therefore run later, on whatever thread executes it, with the values as they
 * were when the task was made; the fields are final, so they cannot change in between.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;

final class StatsReportTask2 implements Runnable {
    final WebWindowController2 controller;
    final boolean isReload;
    final boolean fromKey;
    final boolean skipReferer;
    final boolean fromNotifyIcon;
    final boolean smartReaderEnabled;
    final String url;

    StatsReportTask2(WebWindowController2 webWindowController2, String url, boolean isReload, boolean fromKey, boolean skipReferer, boolean fromNotifyIcon, boolean smartReaderEnabled) {
        this.controller = webWindowController2;
        this.url = url;
        this.isReload = isReload;
        this.fromKey = fromKey;
        this.skipReferer = skipReferer;
        this.fromNotifyIcon = fromNotifyIcon;
        this.smartReaderEnabled = smartReaderEnabled;
    }

    @Override
    public final void run() {
        StatsModel.addStats(this.url, this.isReload, this.fromKey, this.skipReferer, this.fromNotifyIcon, this.smartReaderEnabled);
    }
}
