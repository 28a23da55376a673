package com.uc.net.metrics;

import java.util.HashMap;

/**
 * The traffic of this package's HTTP clients, counted per business tag (NetClient.setBusinessTag)
 * since it was last cleared.
 */
public final class MetricsReader {
    /** Scope of the counts kept per business tag. */
    public static final int SCOPE_BUSINESS = 2;

    private static final HashMap<String, long[]> counts = new HashMap<String, long[]>();

    /** The context argument is unused; the counts are process-wide. */
    public MetricsReader(Object context) {
    }

    /** Adds bytes to the tag's count of the type; an untagged client isn't counted. */
    public static void record(String tag, int type, long bytes) {
        if (tag == null || bytes <= 0 || type < 1 || type > 2) {
            return;
        }
        synchronized (counts) {
            long[] c = counts.get(tag);
            if (c == null) {
                c = new long[3];
                counts.put(tag, c);
            }
            c[type] += bytes;
        }
    }

    /** The tag's count of the type, as a decimal string ("0" when nothing was counted). */
    public String query(int scope, String tag, int type) {
        if (scope != SCOPE_BUSINESS || tag == null || type < 1 || type > 2) {
            return null;
        }
        synchronized (counts) {
            long[] c = counts.get(tag);
            return String.valueOf(c == null ? 0L : c[type]);
        }
    }

    public void clear(int scope, String tag) {
        if (scope == SCOPE_BUSINESS && tag != null) {
            synchronized (counts) {
                counts.remove(tag);
            }
        }
    }
}
