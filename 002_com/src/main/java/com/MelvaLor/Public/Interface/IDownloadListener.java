package com.MelvaLor.Public.Interface;

/**
 * Told when a page starts a download.
 */
public interface IDownloadListener {
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, String referer, long contentLength, boolean isMainFrame,
			boolean fromUser, String cookie);

	public void onDownloadStartEx(String url, String userAgent, String contentDisposition,
			String mimetype, String referer, long contentLength, boolean isMainFrame,
			String cookie, int type, Object extra);
}
