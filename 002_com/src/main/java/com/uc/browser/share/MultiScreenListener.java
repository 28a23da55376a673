/*
 * Records custom statistics for the add-on install dialog built by MultiScreenHandler: "cj_1" at
 * stage one, "cj_2" on skip, and nothing at stage two.
 */
package com.uc.browser.share;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.DialogListener;

final class MultiScreenListener implements DialogListener {
    final MultiScreenHandler owner;

    MultiScreenListener(MultiScreenHandler multiScreenHandler) {
        this.owner = multiScreenHandler;
    }

    @Override
    public final void onStageOne() {
        StatsModel.addCustomStats("cj_1");
    }

    @Override
    public final void onStageTwo() {
    }

    @Override
    public final void onStageSkip() {
        StatsModel.addCustomStats("cj_2");
    }
}
