package com.uc.browser.mediaplayer;

/**
 * Ends the switch to full screen, which kept the loading spinner hidden. Scheduled as TaskConstants.FULL_SCREEN.
 */
final class LoadingBufferingTask implements SchedulerTask {
    final MediaPlayerPresenter owner;

    LoadingBufferingTask(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final int getId() {
        return TaskConstants.FULL_SCREEN - 1;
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
                owner.setFullScreenProcessing(false);
            }
        };
    }
}
