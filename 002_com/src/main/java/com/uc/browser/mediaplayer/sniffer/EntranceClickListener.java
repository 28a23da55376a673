/*
 * Handles a click on the sniffer entrance: it asks the controller to show, then records one of two
 * custom stats chosen from the controller's stat type.
 */
package com.uc.browser.mediaplayer.sniffer;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.mediaplayer.SniffStatTypeMap;
import com.uc.util.debug.DebugTrace;

final class EntranceClickListener implements View.OnClickListener {
   
    final SnifferController controller;

    EntranceClickListener(SnifferController controller) {
        this.controller = controller;
     
        return;
    }

    @Override
    public final void onClick(View view) {
        DebugTrace.enter();
        controller.show();
        int statType = controller.getStatType();

        // The stat type is looked up at index statType - 1, so type 1 reads the first entry;
        // mapped values other than 1 or 2 record no stat.
        switch (SniffStatTypeMap.STAT_TYPE_SWITCH[statType - 1]) {
            case 1:
                StatsModel.addCustomStats("Sniffer_buttonenter_q");
                break;
            case 2:
                StatsModel.addCustomStats("Sniffer_buttonenter_y");
        }
    }
}
