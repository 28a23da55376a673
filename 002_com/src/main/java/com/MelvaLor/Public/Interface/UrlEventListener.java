package com.MelvaLor.Public.Interface;

/**
 * Told of a URL a frame loads.
 */
public interface UrlEventListener {
	public void onUrlEvent(String url, boolean isMainFrame, boolean isOnloadFrame);
}
