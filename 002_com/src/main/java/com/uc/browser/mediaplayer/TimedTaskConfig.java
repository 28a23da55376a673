/*
 * Scheduler task for the media player presenter: a fixed id one below TaskConstants.RESUME, a
 * delay of 5000, and a new ResumeTask built from this config on each getRunnable call.
 */
package com.uc.browser.mediaplayer;

final class TimedTaskConfig implements SchedulerTask {
    final MediaPlayerPresenter owner;

    TimedTaskConfig(MediaPlayerPresenter mediaPlayerPresenter) {
        this.owner = mediaPlayerPresenter;
    }

    @Override
    public final int getId() {
        return TaskConstants.RESUME - 1;
    }

    @Override
    public final Runnable getRunnable() {
        return new ResumeTask(this);
    }

    @Override
    public final int getDelay() {
        return 5000;
    }
}
