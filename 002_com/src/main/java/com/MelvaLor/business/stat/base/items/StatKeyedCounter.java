package com.MelvaLor.business.stat.base.items;

import com.MelvaLor.business.stat.base.StatCategory;

import java.util.ArrayList;

/**
 * Values gathered under one stat id, committed as one line: the prefix, then the values joined
 * by the separator.
 */
public class StatKeyedCounter {
    private final StatCategory category;
    private final String id;
    private final String prefix;
    private final String separator;
    private final ArrayList<String> values = new ArrayList<String>();

    public StatKeyedCounter(StatCategory category, String id, String prefix, String separator) {
        this.category = category;
        this.id = id;
        this.prefix = prefix != null ? prefix : "";
        this.separator = separator != null ? separator : "";
    }

    public synchronized void addValue(String value) {
        if (value != null) {
            values.add(value);
        }
    }

    public synchronized void commit() {
        if (!values.isEmpty()) {
            category.record(id, toString());
            values.clear();
        }
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values.get(i));
        }
        return sb.toString();
    }
}
