/*
 * Posted by BookshelfController on each shelf load; it counts the controller's books list and
 * records one count-bucket event and one event for each of two setting switches.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.cache2.NovelSettings;
import com.uc.util.text.StringUtils;

final class StatsReporter implements Runnable {
    final BookshelfController owner;

    StatsReporter(BookshelfController controller) {
        owner = controller;
    }

    /** 上报书架页统计信息，包括书籍数量和两个设置开关的状态。 */
    @Override
    public final void run() {
        // A null list counts as zero books.
        int iBookCount;
        if (this.owner.books != null) {
            iBookCount = this.owner.books.size();
        } else {
            iBookCount = 0;
        }
        String statEventKey = "", stat1 = "", stat2 = "";

        // Counts 0 to 3 get their own keys, 4 to 6 and 7 to 9 share one each, and 10 or more take
        // ksb_t_7; for example 8 books record ksb_t_6.
        if (iBookCount == 0) {
            statEventKey = "ksb_t_1";
        } else if (iBookCount == 1) {
            statEventKey = "ksb_t_2";
        } else if(iBookCount == 2) {
            statEventKey = "ksb_t_3";
        } else if(iBookCount == 3) {
            statEventKey = "ksb_t_4";
        } else if(iBookCount > 3 && iBookCount <= 6) {
            statEventKey = "ksb_t_5";
        } else if(iBookCount > 6 && iBookCount <= 9) {
            statEventKey = "ksb_t_6";
        } else {
            statEventKey = "ksb_t_7";
        }

        // Each switch records exactly one of its two keys, whichever way it is set.
        if (NovelSettings.getInstance().attrSwitchOne) {
            stat1 = "ksb_u_1";
        } else {
            stat1 = "ksb_u_2";
        }
        if (NovelSettings.getInstance().attrSwitchTwo) {
            stat2 = "ksb_u_3";
        } else {
            stat2 = "ksb_u_4";
        }
        if (!StringUtils.isEmpty(statEventKey)) {
            StatsModel.addCustomStats(statEventKey);
        }
        StatsModel.addCustomStats(stat1);
        StatsModel.addCustomStats(stat2);
    }
}
