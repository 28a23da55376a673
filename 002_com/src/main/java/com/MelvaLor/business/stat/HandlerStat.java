/*
 * Reports handler statistics as one row of fourteen columns per call, Url included, into a
 * StatReport that is committed after every second report. The URL from TraceRecord is attached
 * only to qualifying entries. That means the first report in the process with CT of at least 2000,
 * or any report with CT of at least 10000. Adding and committing lock on the report object, while
 * count and firstReport change outside that lock.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;
import com.MelvaLor.utils.TraceRecord;

public final class HandlerStat {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton mode.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static HandlerStat instance = new HandlerStat();

    private HandlerStat() {
        item = new StatReport(StatCategory.CORE_STAT, ID);
    }

    public static HandlerStat getInstance() {
        return instance;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public methods.
    // ///////////////////////////////////////////////////////////////////////////////////////////

    public final void report(String N, String RN, int T, int CT, String M,
            int TM, int SF, int UG, int C, int EB, int PID, String TN, boolean VI) {
        StatParams params = StatReport.newParams();
        params.put("N", N);
        params.put("RN", RN);
        params.put("T", T);
        params.put("CT", CT);
        params.put("M", M);
        params.put("TM", TM);
        params.put("SF", SF);
        params.put("UG", UG);
        params.put("C", C);
        params.put("EB", EB);
        params.put("PID", PID);
        params.put("TN", TN);
        if (VI) {
            params.put("VI", 1);
        } else {
            params.put("VI", 0);
        }

        // && binds before ||. With firstReport true, a CT of 2500 attaches the URL; once
        // firstReport is false, only a CT of 10000 or more does.
        if (firstReport && CT >= 2000 || CT >= 10000) {
            String url = TraceRecord.url;
            if (url != null) {
                // An empty trace URL leaves firstReport true, so the lower 2000 threshold stays
                // active until a non-empty URL is seen.
                if (!"".equals(url)) {
                    firstReport = false;
                }

                // URLs longer than 96 characters are cut to their first 95, and a URL of exactly
                // 96 characters is sent whole. A null URL sends an empty string.
                if (url.length() > 96) {
                    params.put("Url", url.substring(0, 95));
                } else {
                    params.put("Url", url);
                }
            } else {
                params.put("Url", "");
            }
        } else {
            params.put("Url", "");
        }

        synchronized (item) {
            item.addParams(params);
        }

        // Call 1 only keeps the row, and call 2 commits and resets the count, so every second
        // report triggers a commit.
        if (++count >= 2) {
            synchronized (item) {
                item.commit();
            }
            count = 0;
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Private var.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private StatReport item = null;
    private int count = 0;
    private static boolean firstReport = true;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Miscellaneous.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static final String ID = "u3xr_handler_stat";
}
