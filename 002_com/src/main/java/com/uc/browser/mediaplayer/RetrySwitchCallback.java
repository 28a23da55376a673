package com.uc.browser.mediaplayer;

import com.uc.browser.myvideo.VideoRequestManager;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

/**
 * Takes the other pages MediaTaskManager finds for a quality switch that failed: each one is
 * asked for its address in turn, and when none is left a toast says so and the old stream plays on.
 */
final class RetrySwitchCallback implements PlaybackCallback {
    final MediaPlayerPresenter owner;
    final VideoInfo2 request;

    RetrySwitchCallback(MediaPlayerPresenter owner, VideoInfo2 request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void onShare(String url, String pageUrl, String title) {
        VideoRequestManager.submitRequest(request.qualityId, pageUrl, url, title, request.describeId, request.qualityLevel, owner);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFinished(boolean ok) {
        if (!ok) {
            ThemeManager.getInstance().getTheme();
            ToastManager.getInstance().show((byte) 0, Theme.getString(2046), 1);
            owner.play();
        }
    }
}
