/*
 * Process-wide step timer held in a lazily created singleton; the static methods work on that
 * instance.
 */
package com.uc.lightapp.util;

public final class StepTimer
{

    public StepTimer()
    {
        elapsedTime = 0L;
        startTime = 0L;
        running = false;
        paused = false;
        label = "";
    }

    public static StepTimer getInstance()
    {
        if (timer == null)
            timer = new StepTimer();
        return timer;
    }

    /**
     * While paused, the old start time is kept.
     */
    public static void recordStartTime()
    {
        StepTimer steptimer = getInstance();
        if (!steptimer.paused)
            steptimer.startTime = System.currentTimeMillis();
    }

    /** Adds the time since the step start to the elapsed time and starts the next step. */
    public static void tick()
    {
        StepTimer steptimer = getInstance();
        long now = System.currentTimeMillis();
        // A start time of 0 means none has been recorded yet, so the first tick only sets it. For
        // example, a start of 1000 and a now of 1250 add 250 to elapsedTime.
        if (steptimer.startTime > 0L)
            steptimer.elapsedTime += now - steptimer.startTime;
        steptimer.startTime = now;
    }

    public long elapsedTime;
    public long startTime;
    public boolean running;
    public boolean paused;
    private String label;
    private static StepTimer timer;
}
