package com.uc.browser.mediaplayer;

import java.util.List;

public interface LoadCallback {

	/**
	 * The videos found on the page at url: baseUrl names their source, items are SniffItems and
	 * message is the text shown with them.
	 */
	public abstract void onSniffed(String url, String baseUrl, List items, String message);

	/**
	 * Called when sniffing a page begins.
	 */
	public abstract void onStart();
	/** The page could not be sniffed. */
	public abstract void onSniffFailed();
}
