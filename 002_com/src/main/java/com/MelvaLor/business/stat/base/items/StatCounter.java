package com.MelvaLor.business.stat.base.items;

import com.MelvaLor.model.StatsModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts by key; commit hands the counts to the browser's custom stats and starts again.
 */
public class StatCounter {
    private final LinkedHashMap<String, Integer> counts = new LinkedHashMap<String, Integer>();

    public synchronized void add(String key, int value) {
        if (key == null) {
            return;
        }
        Integer old = counts.get(key);
        counts.put(key, (old != null ? old : 0) + value);
    }

    public synchronized void commit() {
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            StatsModel.addCustomStats(count.getKey(), count.getValue());
        }
        counts.clear();
    }
}
