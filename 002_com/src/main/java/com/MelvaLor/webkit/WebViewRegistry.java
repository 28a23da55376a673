/*
 * Looks up WebView instances in WebView's shared map by integer key while holding the map's lock;
 * a key with no entry counts as destroyed, and otherwise the instance's destroyed flag decides.
 */
package com.MelvaLor.webkit;

public final class WebViewRegistry  {
	public static WebView getWebView(int life){
		synchronized(WebView.webViewMap) {
			return (WebView)WebView.webViewMap.get(life);
	    }
	}
	public static boolean isWebViewDestroyed(int life) {
		synchronized(WebView.webViewMap) {
			WebView instance = (WebView)WebView.webViewMap.get(life);
			boolean result;
			if(instance == null) {
				result = true;
			}else {
				result = instance.destroyed;
			}
			return result;
	    }	
	}
	
	
}
