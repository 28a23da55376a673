package com.uc.util.storage;

import com.MelvaLor.model.StatsModel;

/** Writes the collected statistics out when the activity pauses. */
public final class DataFlusher {

    private DataFlusher() {
    }

    public static void flush() {
        StatsModel.saveData();
    }
}
