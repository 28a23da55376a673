package com.uc.browser.download;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.DialogListener;

/** Counts how the user answered the offer to install the download assistant add-on. */
final class AddonInstallCallback implements DialogListener {
    final DownloadTaskManager2 manager;

    AddonInstallCallback(DownloadTaskManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onStageOne() {
        StatsModel.addCustomStats("dl_pp_install");
    }

    @Override
    public void onStageTwo() {
        StatsModel.addCustomStats("dl_pp_detail");
    }

    @Override
    public void onStageSkip() {
        StatsModel.addCustomStats("dl_pp_skip");
    }
}
