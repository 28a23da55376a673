package com.uc.browser.mediaplayer;

/**
 * Downloads the presenter's current video once the video add-on can take it.
 */
final class DownloadAddonAction implements AddonAction {
    final MediaPlayerPresenter owner;

    DownloadAddonAction(MediaPlayerPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.downloadPlaylist();
    }
}
