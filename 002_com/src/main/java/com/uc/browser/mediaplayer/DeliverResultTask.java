/*
 * Builds the media item for one episode and posts it, with its episode list, to the dispatcher as
 * message 1654. PlaybackController.onPlaylistLoaded creates the task and posts it to the work
 * handler, so run happens later and reads the controller's current video as it is at that moment.
 */
package com.uc.browser.mediaplayer;

import com.uc.framework.MessageDispatcher;

final class DeliverResultTask implements Runnable {
    private final PlaybackController owner;
    private final int index;
    private final String title;
    private final int position;
    private final VideoQuality source;
    private final String url;
    private final EpisodeList args;

    DeliverResultTask(final PlaybackController owner, final int index, final String title, final int position, final VideoQuality source, final String url, final EpisodeList args) {
        this.owner = owner;
        this.index = index;
        this.title = title;
        this.position = position;
        this.source = source;
        this.url = url;
        this.args = args;
    }
    
    @Override
    public final void run() {
        final MediaItemInfo video = new MediaItemInfo();
        video.startPosition = this.index;
        video.title = this.title;
        // title holds the episode's address, where 1654 looks up a downloaded copy
        video.pageUrl = this.title;
        video.duration = this.position;
        video.quality = this.source;
        video.cover = this.url;
        // The episode URL for the chosen quality is used first. When it is null, the current
        // video's URL is used, and that video must be set. If both are null, the item is posted
        // with no URL.
        String url = this.owner.getEpisodeUrl(this.index, video.quality);
        if (null == url && null != this.owner.currentVideo.url) {
            url = this.owner.currentVideo.url;
        }
        video.url = url;
        this.owner.host.getDispatcher();
        MessageDispatcher.post(1654, 0, 0, new Object[] { this.args, video });
    }
}
