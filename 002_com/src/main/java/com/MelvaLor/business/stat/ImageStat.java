/*
 * Holds shared image statistics state for callers. This includes a StatParams timing record, a
 * StatReport of per-image rows keyed by "i", public counters, a URL set, and a map from integer
 * keys to short time-based ids. getKeyRecord returns a fresh row carrying the id for a key,
 * creating that id on first use. flushIfNeeded commits both the timing record and the report on
 * every 18th call. The instance is created eagerly, and no method here synchronizes.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.StatCategory;
import com.MelvaLor.business.stat.base.items.StatParams;
import com.MelvaLor.business.stat.base.items.StatReport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ImageStat {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton mode.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static ImageStat instance = new ImageStat();

    private ImageStat() {
        counts = new int[2];
        keyMap = new HashMap();
        urls = new HashSet();

        timeItem = new StatParams(StatCategory.CORE_STAT, ID_CORE_IMG);
        item = new StatReport(StatCategory.CORE_STAT, ID, "i");
    }

    public static ImageStat getInstance() {
        return instance;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public methods.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public final void flushIfNeeded() {
        // Calls 1 to 17 only count, and the 18th commits both items and restarts the count.
        if (++count >= 18) {
            timeItem.commit();
            item.commit();
            count = 0;
        }
    }

    /**
     * The id for a key is fixed at its first request. Later calls with the same key return rows
     * carrying the same id even after time has moved on. keyMap is never cleared here.
     */
    public final StatParams getKeyRecord(int key) {
        if (!keyMap.containsKey(key)) {
            // The time is taken in tenths of a second and reduced modulo 10^8. That keeps it
            // within five base-62 digits, since 62^5 exceeds 10^8.
            long number = System.currentTimeMillis() / 100;
            number = number % 100000000L;

            // Base-62 encoding of the time: 0-9, A-Z, a-z.
            String retString = new String();
            // Digits are prepended, so the most significant comes first. For 125, 125 % 62 = 1 and
            // 125 / 62 = 2, producing "21". The do-while still emits "0" when the number is 0.
            do {
                long shiftingInt = number % 62;
                String shiftingString;
                if (shiftingInt < 10) {
                    shiftingInt += '0';
                    shiftingString = String.valueOf((char) shiftingInt);
                } else if (shiftingInt < 36) {
                    shiftingInt -= 10;
                    shiftingInt += 'A';
                    shiftingString = String.valueOf((char) shiftingInt);
                } else {
                    shiftingInt -= 36;
                    shiftingInt += 'a';
                    shiftingString = String.valueOf((char) shiftingInt);
                }

                retString = shiftingString + retString;
                number /= 62;
            } while (number > 0);
            keyMap.put(key, retString);
        }

        StatParams record = StatReport.newParams();
        record.put("i", (String) keyMap.get(key));
        return record;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public members.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public StatParams timeItem = null;
    /**
     * Two-element array, using indexes 0 and 1.
     */
    public int[] counts = null;
    private Map keyMap = null;
    public Set urls = null;

    public int cacheHit = 0;
    public int networkLoad = 0;
    public int failCount = 0;
    public int sizeTotal = 0;

    public StatReport item = null;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Miscellaneous.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static final String ID_CORE_IMG = "core_img_stat";
    private static final String ID = "u3xr_img2";
    private int count = 0;
}
