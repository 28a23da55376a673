/*
 * Holds a WebChromeClient.CustomViewCallback under the TwoStepCallback interface; onConfirm and
 * onCancel have empty bodies, so neither touches the held callback.
 */
package com.uc.browser.webwindow;

import android.webkit.WebChromeClient;

public final class CustomViewCallbackAdapter implements TwoStepCallback {

	public CustomViewCallbackAdapter(WebChromeClient.CustomViewCallback customviewcallback) {
		callback = customviewcallback;
	}

	public final void onConfirm() {
	}

	public final void onCancel() {
	}

	android.webkit.WebChromeClient.CustomViewCallback callback;
}
