package com.uc.data.format;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The content of an ini file: its bytes as read, the charset to read them in, and the values by
 * section once parsed. Comment lines start with ";" or "#".
 */
public class IniData {
    public byte[] bytes;
    public String charset = "UTF-8";
    private final HashMap<String, LinkedHashMap<String, String>> sections =
            new HashMap<String, LinkedHashMap<String, String>>();

    /** Reads the sections of text; values before any section header go to section "". */
    public void parse(String text) {
        this.sections.clear();
        if (text == null) {
            return;
        }
        String section = "";
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
                continue;
            }
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            LinkedHashMap<String, String> values = this.sections.get(section);
            if (values == null) {
                values = new LinkedHashMap<String, String>();
                this.sections.put(section, values);
            }
            values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
        }
    }

    /** Number of values in the section; 0 when it is absent. */
    public int getEntryCount(String section) {
        LinkedHashMap<String, String> values = this.sections.get(section);
        return values == null ? 0 : values.size();
    }

    /** The value, or null. */
    public String getValue(String section, String key) {
        LinkedHashMap<String, String> values = this.sections.get(section);
        return values == null ? null : values.get(key);
    }
}
