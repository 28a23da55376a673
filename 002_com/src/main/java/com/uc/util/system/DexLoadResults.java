package com.uc.util.system;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/** The last load result of each dex type (0 loaded, 1 missing, 2 digest mismatch, 3 load failed). */
final class DexLoadResults {

    private static final Map<DexType, Integer> sResults = new EnumMap<DexType, Integer>(DexType.class);

    private DexLoadResults() {
    }

    static synchronized void record(DexType type, int result) {
        sResults.put(type, Integer.valueOf(result));
        if (result != 0) {
            Log.w("DexLoader", "dex " + type + " not loaded: " + result);
        }
    }
}
