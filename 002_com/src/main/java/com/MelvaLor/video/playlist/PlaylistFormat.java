package com.MelvaLor.video.playlist;

/**
 * The playlist syntaxes that PlaylistParser reads.
 */
public enum PlaylistFormat {
	M3U8
}
