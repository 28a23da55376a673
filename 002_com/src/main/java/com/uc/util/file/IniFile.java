package com.uc.util.file;

import com.MelvaLor.device.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/** An INI file's values by section and key ("[section]" lines, then "key=value" lines; ";" or "#" comments). */
public class IniFile {

    private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

    public IniFile() {
    }

    public IniFile(String path) throws IOException {
        load(path, false);
    }

    /** Reads the file from disk, or from the app's assets when fromAssets is set. */
    public void load(String path, boolean fromAssets) throws IOException {
        InputStream in;
        if (fromAssets) {
            if (AppContextHolder.appContext == null) {
                throw new IOException("no context to read assets");
            }
            in = AppContextHolder.appContext.getAssets().open(path);
        } else {
            in = new FileInputStream(path);
        }
        try {
            parse(new BufferedReader(new InputStreamReader(in, "UTF-8")));
        } finally {
            in.close();
        }
    }

    private void parse(BufferedReader reader) throws IOException {
        Map<String, String> current = section("");
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                current = section(line.substring(1, line.length() - 1).trim());
                continue;
            }
            int eq = line.indexOf('=');
            if (eq > 0) {
                current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    private Map<String, String> section(String name) {
        Map<String, String> s = sections.get(name);
        if (s == null) {
            s = new HashMap<String, String>();
            sections.put(name, s);
        }
        return s;
    }

    /** The value, or null when the section or key is missing. */
    public String getValue(String section, String key) {
        Map<String, String> s = sections.get(section);
        return s == null ? null : s.get(key);
    }
}
