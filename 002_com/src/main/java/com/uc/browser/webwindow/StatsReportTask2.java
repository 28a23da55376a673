package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;

/**
 * Defers one stats record for the url with five flags in constructor order; the values are fixed
 * at creation, so later changes do not affect the report.
 */
final class StatsReportTask2 implements Runnable {
    final WebWindowController2 controller;
    final boolean flag1;
    final boolean flag2;
    final boolean flag3;
    final boolean flag4;
    final boolean flag5;
    final String url;

    StatsReportTask2(WebWindowController2 webWindowController2, String url, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5) {
        this.controller = webWindowController2;
        this.url = url;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
    }

    @Override
    public final void run() {
        StatsModel.addStats(this.url, this.flag1, this.flag2, this.flag3, this.flag4, this.flag5);
    }
}
