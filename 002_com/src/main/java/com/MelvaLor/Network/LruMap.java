/*
 * Access-ordered LinkedHashMap that drops its least recently used entry once an insert brings the
 * size to 512.
 */
package com.MelvaLor.Network;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap {
    final LruCacheHolder owner;

    LruMap(LruCacheHolder param) {
        super(0, 0.75f, true);
        this.owner = param;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry entry) {
        // Removal happens as the 512th entry is inserted, so the map holds at most 511 entries
        // afterwards.
        return size() == 512;
    }
}
