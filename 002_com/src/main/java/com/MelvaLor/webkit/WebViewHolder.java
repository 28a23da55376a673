/*
 * Keeps the owning WebView and a current WebView that is set and read under the holder's own lock.
 */
package com.MelvaLor.webkit;

public final class WebViewHolder{
	private WebView currentWebView;
	final WebView owner;
	
	public WebViewHolder(WebView owner){
		this.owner = owner;
	}
	
	public synchronized void setWebView(WebView webview){
		currentWebView = webview;
	}
	
	public synchronized WebView getCurrentWebView(){
		return currentWebView;
	}

}
