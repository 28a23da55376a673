package com.uc.browser.mediaplayer;

import com.uc.browser.myvideo.data.VideoFavouriteItem;

public interface EpisodeCallback {

	void onItemDetailChanged(TrackInfo trackinfo, VideoFavouriteItem videofavouriteitem);

	void onItemChanged(TrackInfo trackinfo);
}
