package com.MelvaLor.Public.Interface;

/**
 * Follows a tab's back/forward list.
 */
public interface IWebBackForwardListClient {
	public void onIndexChanged(IWebHistoryItem item, int index);

	public void onNewHistoryItem(IWebHistoryItem item);
}
