package com.MelvaLor.business.stat.base.items;

import com.MelvaLor.business.stat.base.StatCategory;

import java.util.ArrayList;

/**
 * Records of one stat id waiting to be committed. The keys named at construction are the fields
 * that tell records apart: records with the same values there are merged, their number fields
 * summed.
 */
public class StatReport {
    private final StatCategory category;
    private final String id;
    private final String[] keys;
    private final ArrayList<StatParams> records = new ArrayList<StatParams>();

    public StatReport(StatCategory category, String id, String... keys) {
        this.category = category;
        this.id = id;
        this.keys = keys;
    }

    public static StatParams newParams() {
        return new StatParams();
    }

    private boolean sameKeys(StatParams a, StatParams b) {
        for (String key : keys) {
            Object va = a.get(key);
            Object vb = b.get(key);
            if (va == null ? vb != null : !va.equals(vb)) {
                return false;
            }
        }
        return true;
    }

    public synchronized void addParams(StatParams params) {
        if (params == null) {
            return;
        }
        if (keys.length > 0) {
            for (StatParams record : records) {
                if (sameKeys(record, params)) {
                    merge(record, params);
                    return;
                }
            }
        }
        records.add(params);
    }

    private static void merge(StatParams into, StatParams from) {
        for (java.util.Map.Entry<String, Object> field : from.snapshot().entrySet()) {
            String key = field.getKey();
            Object value = field.getValue();
            if (value instanceof Long && into.get(key) instanceof Long) {
                into.add(key, (Long) value);
            } else if (value instanceof Long) {
                into.put(key, (Long) value);
            } else {
                into.put(key, String.valueOf(value));
            }
        }
    }

    public synchronized void commit() {
        for (StatParams record : records) {
            category.record(id, record.toString());
        }
        records.clear();
    }
}
