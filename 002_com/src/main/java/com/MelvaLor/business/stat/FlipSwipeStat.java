/*
 * Reports flip swipes as rows of nine values into a StatReport that is created eagerly with the
 * class. At most 15 rows are accepted per process, because sessionCount is static and only ever
 * increments. Each accepted call adds its row and commits right away.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

public final class FlipSwipeStat {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton mode.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static FlipSwipeStat instance = new FlipSwipeStat();

    private FlipSwipeStat() {
        item = new StatReport(StatCategory.CORE_STAT, ID);
    }

    public static FlipSwipeStat getInstance() {
        return instance;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public methods.
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public final void recordFlip(int TP, boolean L, int N, int RV, int V,
            int ET, int ST, int RD, int D) {
        // From the 16th call on, record returns without effect for the rest of the process.
        if (sessionCount < 15) {
            ++sessionCount;

            StatParams params = StatReport.newParams();
            params.put("TP", TP);
            // The boolean L is sent as 1 or 0.
            if (L) {
                params.put("L", 1);
            } else {
                params.put("L", 0);
            }
            params.put("N", N);
            params.put("RV", RV);
            params.put("V", V);
            params.put("ET", ET);
            params.put("ST", ST);
            params.put("RD", RD);
            params.put("D", D);
            item.addParams(params);

            // flushCount becomes 1 on each accepted call. Every row is therefore committed
            // immediately, and the counter returns to 0.
            if (++flushCount > 0) {
                item.commit();
                flushCount = 0;
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Private members.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static final String ID = "u3xr_flip_swiping_stat";

    private static int sessionCount = 0;

    private StatReport item = null;
    private int flushCount = 0;
}
