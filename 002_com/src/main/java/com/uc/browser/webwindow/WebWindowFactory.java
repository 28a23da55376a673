package com.uc.browser.webwindow;

import android.content.Context;

/**
 * Creates the web window implementation selected by the application flag.
 */
public final class WebWindowFactory {

	private Context context;

	public WebWindowFactory(Context context) {
		this.context = context;
	}

	/**
	 * Reads the flag on every call, so a change to it affects only windows created afterwards.
	 */
	public final WebWindowController createView() {
		return com.uc.AppFlags.useWebWindowAdapter ? new WebWindowAdapter(this.context)
				: new ChromeWebViewAdapter(this.context);
	}
}
