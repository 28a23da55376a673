package com.uc.util.timing;

import android.util.SparseArray;

/** The time something keyed by an id last happened. */
public final class TimestampRecorder {

    private static final SparseArray<Long> sTimes = new SparseArray<Long>();

    private TimestampRecorder() {
    }

    public static synchronized void record(int id) {
        sTimes.put(id, Long.valueOf(System.currentTimeMillis()));
    }

    /** The recorded time, or 0 when nothing was recorded under the id. */
    public static synchronized long get(int id) {
        Long t = sTimes.get(id);
        return t == null ? 0L : t.longValue();
    }
}
