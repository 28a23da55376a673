package com.uc.browser.mediaplayer;

import com.uc.browser.myvideo.VideoRequestManager;

/**
 * Takes the other pages MediaTaskManager finds for a video whose play address could not be had:
 * each one is asked for its address in turn, and when none is left the player stops and, if the
 * request wanted it, offers to retry.
 */
final class RetryPlayCallback implements PlaybackCallback {
    final MediaPlayerPresenter owner;
    final VideoInfo2 request;

    RetryPlayCallback(MediaPlayerPresenter owner, VideoInfo2 request) {
        this.owner = owner;
        this.request = request;
    }

    /** Asks for the play address of the next page, as the failed request did. */
    @Override
    public final void onShare(String url, String pageUrl, String title) {
        VideoRequestManager.submitRequest(request.qualityId, pageUrl, url, title, request.describeId, owner.getQuality(), owner);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinished(boolean ok) {
        if (!ok) {
            owner.haltPlayback();
            if (request != null && RequestStatus.NEED_CONFIRM == request.status)
                owner.showRetryDialog();
        }
    }
}
