/*
 * Wraps a Vitamio player or a platform MediaPlayer in the matching IMediaPlayerUC adapter, so
 * callers drive both through one interface.
 */
package com.MelvaLor.video;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;

import io.vov.vitamio.MediaPlayer;

/**
 * Helper functions to wrap a video player
 */

public final class PlayerFactory {
    public static IMediaPlayerUC wrapVitamio(MediaPlayer player) {
        return new VitamioMediaPlayer(player);
    }

    public static IMediaPlayerUC wrapSystem(android.media.MediaPlayer player) {
        return new SystemMediaPlayer(player);
    }
}
