package com.MelvaLor.Network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A map that keeps at most its capacity of entries, dropping the least recently used; it is
 * stored by serialization.
 */
public final class BoundedCache implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int capacity;
    private final LinkedHashMap<Object, Object> map;

    public BoundedCache(int capacity) {
        this.capacity = capacity;
        this.map = new LinkedHashMap<Object, Object>(16, 0.75f, true);
    }

    public synchronized void put(Object key, Object value) {
        map.put(key, value);
        while (map.size() > capacity) {
            Object eldest = map.keySet().iterator().next();
            map.remove(eldest);
        }
    }

    public synchronized Object get(Object key) {
        return map.get(key);
    }

    /** The keys, least recently used first. */
    public synchronized List<Object> keys() {
        return new ArrayList<Object>(map.keySet());
    }

    public synchronized int size() {
        return map.size();
    }

    public synchronized void clear() {
        map.clear();
    }
}
