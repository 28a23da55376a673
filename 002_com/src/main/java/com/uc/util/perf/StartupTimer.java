package com.uc.util.perf;

/** The times the activity's start is measured from. */
public final class StartupTimer {

    private static final StartupTimer INSTANCE = new StartupTimer();

    public long wallTimeMillis;
    public long elapsedMillis;
    public long cpuTimeMillis;

    private StartupTimer() {
    }

    public static StartupTimer getInstance() {
        return INSTANCE;
    }

    /** Ends the measure: the time since the start (wallTimeMillis) becomes elapsedMillis. */
    public static void stop() {
        if (INSTANCE.wallTimeMillis > 0 && INSTANCE.elapsedMillis == 0) {
            INSTANCE.elapsedMillis = System.currentTimeMillis() - INSTANCE.wallTimeMillis;
        }
    }
}
