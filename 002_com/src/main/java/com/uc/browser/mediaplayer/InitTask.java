package com.uc.browser.mediaplayer;

import com.uc.browser.myvideo.history.MyVideoCacheManager;

/**
 * Posted once on the presenter's work thread when it is made: loads the play history and the
 * followed videos from disk there, so the presenter's later look-ups on the UI thread find them
 * ready.
 */
final class InitTask implements Runnable {
    final MediaPlayerPresenter presenter;

    InitTask(MediaPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        MyVideoCacheManager.getHistoryManager();
        MyVideoCacheManager.getFollowManager();
    }
}
