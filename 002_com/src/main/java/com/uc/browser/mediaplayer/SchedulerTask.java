package com.uc.browser.mediaplayer;

/**
 * A task for DelayedTaskScheduler. Ids must be positive and distinct, because lookup returns the
 * first match.
 */
public interface SchedulerTask {
    public int getId();//used as "what"

    /**
     * delay in millisecond.
     * @return Returns the schedule delay
     */
    public int getDelay();

    public Runnable getRunnable();

}
