/*
 * Adapts an Android WebView JsResult to ConfirmCallback, forwarding both callbacks to it unless it
 * is null.
 */
package com.uc.browser.webwindow;

import android.webkit.JsResult;

public final class JsResultWrapper implements ConfirmCallback {
	JsResult jsResult;
	
	public JsResultWrapper(JsResult result) {
		jsResult = result;
	}
	
	@Override
	public final void onConfirm() {
		if(jsResult != null) {
			jsResult.cancel();
		}
	}
	
	@Override
	public final void onCancel() {
		if(jsResult != null) {
			jsResult.confirm();
		}
	}
}
