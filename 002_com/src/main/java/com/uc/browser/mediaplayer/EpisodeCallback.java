/*
 * Callback with two outcomes for a TrackInfo: a loaded VideoFavouriteItem, or failure without one.
 */
package com.uc.browser.mediaplayer;

import com.uc.browser.myvideo.data.VideoFavouriteItem;

public interface EpisodeCallback {

	void onFavouriteLoaded(TrackInfo trackinfo, VideoFavouriteItem videofavouriteitem);

	void onFavouriteFailed(TrackInfo trackinfo);
}
