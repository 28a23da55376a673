package com.uc.browser;

/**
 * Posted by InnerUCMobile.finish(): if the activity has not been destroyed a second after
 * finishing, its resources are released and the process ends here.
 */
final class DelayedExitTask implements Runnable {
    final InnerUCMobile activity;

    DelayedExitTask(InnerUCMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.releaseResources();
    }
}
