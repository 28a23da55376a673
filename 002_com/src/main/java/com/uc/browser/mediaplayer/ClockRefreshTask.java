package com.uc.browser.mediaplayer;

/**
 * Takes the gesture guide away a while after it was shown. Scheduled as TaskConstants.GESTURE_GUIDE.
 */
final class ClockRefreshTask implements SchedulerTask {
    final MediaPlayerPresenter owner;

    ClockRefreshTask(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final int getId() {
        return TaskConstants.GESTURE_GUIDE - 1;
    }

    @Override
    public final int getDelay() {
        return 5000;
    }

    @Override
    public final Runnable getRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                owner.getControlView().removeGuideView();
            }
        };
    }
}
