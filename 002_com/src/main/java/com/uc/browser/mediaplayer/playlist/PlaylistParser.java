package com.uc.browser.mediaplayer.playlist;

import com.uc.browser.mediaplayer.StreamInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads an m3u8 playlist into its entries, in order: each address line is one entry. In a master
 * playlist an address follows #EXT-X-STREAM-INF, whose BANDWIDTH and RESOLUTION go to the entry's
 * StreamInfo; in a media playlist the entries are the segments, with no stream info. Addresses
 * stay as written; the caller resolves them.
 */
public final class PlaylistParser {
    public final List<PlaylistEntry> entries = new ArrayList<PlaylistEntry>();

    private PlaylistParser() {
    }

    public static PlaylistParser parse(InputStream input) throws IOException {
        PlaylistParser playlist = new PlaylistParser();
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        StreamInfo pending = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.length() == 0) {
                continue;
            }
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                pending = new StreamInfo();
                pending.bandwidth = (int) number(attribute(line, "BANDWIDTH"));
                String resolution = attribute(line, "RESOLUTION");
                int x = resolution == null ? -1 : resolution.indexOf('x');
                if (x > 0) {
                    pending.width = (int) number(resolution.substring(0, x));
                    pending.height = (int) number(resolution.substring(x + 1));
                }
            } else if (!line.startsWith("#")) {
                if (pending != null) {
                    pending.url = line;
                }
                playlist.entries.add(new PlaylistEntry(line, pending));
                pending = null;
            }
        }
        return playlist;
    }

    private static String attribute(String line, String name) {
        int at = line.indexOf(name + "=");
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 1;
        int end = line.indexOf(',', start);
        return line.substring(start, end >= 0 ? end : line.length()).replace("\"", "").trim();
    }

    private static long number(String value) {
        try {
            return value != null ? Long.parseLong(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
