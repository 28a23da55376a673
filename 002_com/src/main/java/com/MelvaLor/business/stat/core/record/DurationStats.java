package com.MelvaLor.business.stat.core.record;

import java.util.HashMap;

/**
 * Seconds of network time summed by key, as Float values.
 */
public class DurationStats {
    public final HashMap durations = new HashMap();
}
