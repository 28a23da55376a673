package com.uc.net.header;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Header fields of an HTTP message; names match in any case.
 */
public class HttpHeaders {
    private final TreeMap<String, List<String>> fields = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

    public HttpHeaders() {
    }

    /** Copies the fields of a connection's header map; its null key (the status line) is left out. */
    public HttpHeaders(Map<String, List<String>> map) {
        if (map != null) {
            for (Map.Entry<String, List<String>> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    this.fields.put(e.getKey(), new ArrayList<String>(e.getValue()));
                }
            }
        }
    }

    public void addHeader(String name, String value) {
        List<String> values = this.fields.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            this.fields.put(name, values);
        }
        values.add(value);
    }

    /** The field's first value, or null. */
    public String getHeader(String name) {
        List<String> values = name == null ? null : this.fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** All the field's values, or null when it is absent. */
    public String[] getHeaders(String name) {
        List<String> values = name == null ? null : this.fields.get(name);
        return values == null ? null : values.toArray(new String[values.size()]);
    }

    public java.util.Set<String> names() {
        return this.fields.keySet();
    }

    @Override
    public String toString() {
        return this.fields.toString().toLowerCase(Locale.ENGLISH);
    }
}
