package com.uc.browser.mediaplayer;

/**
 * Callback for the media task requested in onError; it routes the results back to the owner.
 */
final class PlaybackListener implements PlaybackCallback {
    private final PlaybackController owner;
    
    PlaybackListener(final PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public final void onShare(final String poster, final String url, final String cover) {
        // Passes the owner's duration as next and startPosition as episodeId, matching the
        // parameter order of onPlaylistLoaded.
        this.owner.onPlaylistLoaded(this.owner.seriesInfo, this.owner.currentVideo.duration, url, this.owner.currentVideo.startPosition, poster, this.owner.getQuality());
    }

    @Override
    public final void onCancel() {
        // This is sent only when not in full screen.
        if (!this.owner.fullScreen) {
            this.owner.host.getDispatcher().sendMessage(1671);
        }
    }

    @Override
    public final void onFinished(final boolean ok) {
        // This is always sent; the error dialog appears only on failure.
        this.owner.host.getDispatcher().sendMessage(1672);
        if (!ok) {
            this.owner.showErrorDialog();
        }
    }
}
