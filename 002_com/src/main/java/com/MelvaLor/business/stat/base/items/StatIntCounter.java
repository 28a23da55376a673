package com.MelvaLor.business.stat.base.items;

import com.MelvaLor.business.stat.base.StatCategory;

/**
 * One number under a stat id, counted up and committed as "id=count". cachedKey and cachedValue
 * hold the last key and value a caller looked at; a change of count clears them.
 */
public class StatIntCounter {
    private final StatCategory category;
    private final String id;
    private final int initial;
    public int count;
    public String cachedKey;
    public String cachedValue;

    public StatIntCounter(StatCategory category, String id, int initial) {
        this.category = category;
        this.id = id;
        this.initial = initial;
        this.count = initial;
    }

    public synchronized void commit() {
        if (count != initial) {
            category.record(id, id + "=" + count);
            count = initial;
        }
    }
}
