package com.uc.browser.mediaplayer;

/**
 * Hides the unlock button a while after it was shown. Scheduled as TaskConstants.LOCK_TIP.
 */
final class HideControlsTask implements SchedulerTask {
    final MediaPlayerPresenter owner;

    HideControlsTask(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final int getId() {
        return TaskConstants.LOCK_TIP - 1;
    }

    @Override
    public final int getDelay() {
        return 3000;
    }

    @Override
    public final Runnable getRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                owner.getControlView().hideUnlockButton();
            }
        };
    }
}
