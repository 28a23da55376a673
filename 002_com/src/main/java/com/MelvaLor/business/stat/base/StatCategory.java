package com.MelvaLor.business.stat.base;

import com.MelvaLor.model.StatsModel;

/**
 * Where committed core stats go. Each committed line is kept as a shell stat of the browser's
 * StatsModel under its stat id, after the lines committed before it under that id; past 16 KB
 * the oldest lines go.
 */
public enum StatCategory {
    CORE_STAT;

    private static final int MAX_LENGTH = 16384;

    /** Lines under one id are kept apart by a newline. */
    public synchronized void record(String id, String line) {
        if (id == null || line == null) {
            return;
        }
        String old = StatsModel.getShellSelfStats(id);
        String lines = old == null || old.length() == 0 ? line : old + "\n" + line;
        while (lines.length() > MAX_LENGTH && lines.indexOf('\n') >= 0) {
            lines = lines.substring(lines.indexOf('\n') + 1);
        }
        StatsModel.addShellSelfStats(id, lines);
    }
}
