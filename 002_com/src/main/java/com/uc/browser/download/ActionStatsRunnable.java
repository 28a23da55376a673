/*
 * Records a usage statistic chosen by the state and cancel flag set on this runnable. It then
 * forwards its id to the owner's handleAction, except when the state is 2.
 */
package com.uc.browser.download;

import com.MelvaLor.model.StatsModel;

final class ActionStatsRunnable extends StatefulRunnable {
    final DownloadConfig owner;
    final int id;

    ActionStatsRunnable(DownloadConfig downloadConfig, int id) {
        this.owner = downloadConfig;
        this.id = id;
    }

    @Override
    public final void run() {
        // State 1 picks one of two stats by the cancelled flag, and state 2 returns early without
        // handleAction. Any other state skips the stats and only reaches handleAction.
        switch (this.state) {
            case 1:
                if (this.cancelled) {
                    StatsModel.addCustomStats("knnowf_08");
                    break;
                }
                StatsModel.addCustomStats("knnowf_06");
                break;
            case 2:
                StatsModel.addCustomStats("knnowf_07");
                return;
            default:
                break;
        }
        this.owner.handleAction(this.id);
    }
}
