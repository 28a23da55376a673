package com.uc.browser.history;

/**
 * One visited page of the browsing history (model 2): the title it was shown under, the URL it
 * was last reached at, and the URL it was first asked for.
 */
public class HistoryItemData {
	private final String name;
	private final String url;
	private final String originalUrl;

	public HistoryItemData(String name, String url, String originalUrl) {
		this.name = name;
		this.url = url;
		this.originalUrl = originalUrl;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}
}
