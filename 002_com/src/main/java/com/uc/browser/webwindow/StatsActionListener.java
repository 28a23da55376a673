/*
 * Choice listener for a download url: both answers open download mode for the same url, and only
 * the stat recorded first differs, bl_28 for positive and bl_27 for negative.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ChoiceListener;

final class StatsActionListener implements ChoiceListener {
    final WebWindowController2 controller;
    final String url;

    StatsActionListener(WebWindowController2 webWindowController2, String url) {
        this.controller = webWindowController2;
        this.url = url;
    }

    @Override
    public final void onPositive() {
        StatsModel.addCustomStats("bl_28");
        WebWindowController2.openDownloadMode(this.url);
    }

    @Override
    public final void onNegative() {
        StatsModel.addCustomStats("bl_27");
        WebWindowController2.openDownloadMode(this.url);
    }
}
