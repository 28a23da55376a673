package com.uc.browser.download;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.DialogListener;

/** Counts how the user answered the recommended download add-on, under its name. */
final class RecommendInstallCallback implements DialogListener {
    final DownloadTaskManager2 manager;

    RecommendInstallCallback(DownloadTaskManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onStageOne() {
        StatsModel.addCustomStats(manager.addonName + "_install");
    }

    @Override
    public void onStageTwo() {
        StatsModel.addCustomStats(manager.addonName + "_detail");
    }

    @Override
    public void onStageSkip() {
        StatsModel.addCustomStats(manager.addonName + "_skip");
    }
}
