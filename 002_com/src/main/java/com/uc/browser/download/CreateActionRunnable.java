/*
 * Records a statistic by state and cancel flag and then calls handleAction, in the same way as
 * ActionStatsRunnable. In state 2 it runs the wrapped action instead and may show a cellular-use
 * warning.
 */
package com.uc.browser.download;

import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;

final class CreateActionRunnable extends StatefulRunnable {
    final DownloadConfig owner;
    final Runnable action;
    final int id;

    CreateActionRunnable(DownloadConfig downloadConfig, Runnable runnable, int id) {
        this.owner = downloadConfig;
        this.action = runnable;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.state) {
            case 1:
                if (this.cancelled) {
                    StatsModel.addCustomStats("knnowf_04");
                    break;
                }
                StatsModel.addCustomStats("knnowf_02");
                break;
            case 2:
                this.action.run();
                StatsModel.addCustomStats("knnowf_03");
                // The setting counter is increased on every state-2 run. Only the call whose
                // returned count equals exactly 3 shows the warning, so runs before and after it
                // stay silent.
                if (SettingFlags.increase("flag_download_cancel_create_2g3g_count") == 3) {
                    DownloadConfig.showCellularWarning();
                }
                return;
            default:
                break;
        }
        this.owner.handleAction(this.id);
    }
}
