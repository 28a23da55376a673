package com.MelvaLor.Public.Interface;

import com.MelvaLor.webkit.WebView;

/**
 * Told of the engine's network events: connectivity, proxy, traffic and server failures.
 */
public interface INetworkStateListener {
	public void onUCProxySecurity(boolean secure);

	public void onNotifyWifi(boolean wifi);

	public void onNetworkChanged(boolean connected);

	public void onNetworkStart();

	public void onUrlScheme(String url);

	public void onHttpAuth();

	public void onTrafficUpdate(int traffic, long numBytes, long percent);

	public void onReceiveDNSInformation(String domain, String ip, int status);

	public void onFoundTooManyRepeatedRequests(WebView webView, String url);

	public void onServerFailure(int status, String msg);
}
