package com.uc.business.config;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Reads the key=value lines of an ini file into one map; section headers, comments (";" or "#")
 * and lines without "=" are skipped, and a later key replaces an earlier one.
 */
public final class IniParser {
    private final String path;

    public IniParser(String path) {
        this.path = path;
    }

    /** The file's values, or null when it can't be read. */
    public HashMap parse() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(this.path), "UTF-8"));
            HashMap map = new HashMap();
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("[") || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
            return map;
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
