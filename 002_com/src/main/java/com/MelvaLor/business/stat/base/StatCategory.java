package com.MelvaLor.business.stat.base;

import com.MelvaLor.model.StatsModel;

/**
 * Where committed core stats go. Each committed line is kept as a shell stat of the browser's
 * StatsModel under its stat id, after the lines committed before it under that id.
 */
public enum StatCategory {
    CORE_STAT;

    /** Lines under one id are kept apart by a newline. */
    public synchronized void record(String id, String line) {
        if (id == null || line == null) {
            return;
        }
        String old = StatsModel.getShellSelfStats(id);
        StatsModel.addShellSelfStats(id, old == null || old.length() == 0 ? line : old + "\n" + line);
    }
}
