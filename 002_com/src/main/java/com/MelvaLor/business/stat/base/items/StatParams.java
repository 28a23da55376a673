package com.MelvaLor.business.stat.base.items;

import com.MelvaLor.business.stat.base.StatCategory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One stat record: fields by name, in the order they were first set. put sets a field, add sums
 * numbers into it. A record made with a category and id commits (or sends) itself and starts
 * empty again; one from StatReport.newParams goes out through its report.
 */
public class StatParams {
    private final StatCategory category;
    private final String id;
    private final LinkedHashMap<String, Object> fields = new LinkedHashMap<String, Object>();

    public StatParams() {
        this(null, null);
    }

    public StatParams(StatCategory category, String id) {
        this.category = category;
        this.id = id;
    }

    public synchronized void put(String key, String value) {
        fields.put(key, value != null ? value : "");
    }

    public synchronized void put(String key, long value) {
        fields.put(key, value);
    }

    public synchronized void add(String key, long value) {
        Object old = fields.get(key);
        fields.put(key, old instanceof Long ? (Long) old + value : value);
    }

    public synchronized Object get(String key) {
        return fields.get(key);
    }

    synchronized Map<String, Object> snapshot() {
        return new LinkedHashMap<String, Object>(fields);
    }

    public synchronized void commit() {
        if (category != null && !fields.isEmpty()) {
            category.record(id, toString());
            fields.clear();
        }
    }

    /** "key=value" pairs joined by "`". */
    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('`');
            }
            sb.append(field.getKey()).append('=').append(field.getValue());
        }
        return sb.toString();
    }
}
