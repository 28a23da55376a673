package com.uc.browser.mediaplayer;

/**
 * Shows the gesture guide the first time the player goes full screen. Scheduled as TaskConstants.FIRST_FULL_SCREEN.
 */
final class ProgressSyncTask implements SchedulerTask {
    final MediaPlayerPresenter owner;

    ProgressSyncTask(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final int getId() {
        return TaskConstants.FIRST_FULL_SCREEN - 1;
    }

    @Override
    public final int getDelay() {
        return 1000;
    }

    @Override
    public final Runnable getRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                owner.showGestureGuide();
            }
        };
    }
}
