package com.uc.browser.webwindow;

import com.MelvaLor.webkit.WebCustomViewCallback;

/**
 * Forwards confirm and cancel to the wrapped callback, which must not be null.
 */
public final class WebViewCallbackAdapter implements TwoStepCallback {


	public WebViewCallbackAdapter(WebCustomViewCallback webview) {
		webView = webview;
	}

	@Override
	public final void onConfirm() {
		webView.confirm();
	}

	@Override
	public final void onCancel() {
		webView.cancel();
	}

	WebCustomViewCallback webView;
}
