package com.MelvaLor.Public.Factory;

import android.content.Context;

import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.video.VideoPlayer;
import com.MelvaLor.video.VideoPlayerFactory;

/**
 * Makes the video player for a view, of the kind the settings and the device call for.
 * VideoViewLoader reaches getRecommandPlayerType by reflection.
 */
public final class VideoViewFactory {
	public static VideoPlayer create(Context context, boolean ignoreSystemPlayerSettings) {
		return VideoPlayerFactory.createPlayer(context, ignoreSystemPlayerSettings);
	}

	public static PlayerType getRecommandPlayerType(Context context) {
		return VideoPlayerFactory.resolveDefaultPlayerType(context);
	}
}
