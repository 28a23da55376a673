package com.MelvaLor.Public.Factory;

import android.content.Context;

import com.MelvaLor.MediaPlayer.UCVideoView;
import com.MelvaLor.Public.Interface.IVideoViewBusiness;

/**
 * Makes the video view the player windows drive; VideoViewLoader calls create by reflection.
 */
public final class VideoViewBusinessFactory {
	public static IVideoViewBusiness create(Context context) {
		return new UCVideoView(context);
	}
}
