/*
 * Adapts an Android WebView JsPromptResult to InputDialogCallback. onConfirmText passes the
 * entered text to confirm, and every callback is skipped when the result is null.
 */
package com.uc.browser.webwindow;

import android.webkit.JsPromptResult;

public final class JsPromptResultWrapper implements InputDialogCallback {
	JsPromptResult promptResult;
	
	public JsPromptResultWrapper(JsPromptResult result) {
		promptResult = result;
	}
	
	@Override
	public final void onConfirm() {
		if(promptResult != null) {
			promptResult.cancel();
		}
	}

	@Override
	public final void onCancel() {
		if(promptResult != null) {
			promptResult.confirm();
		}
	}

	@Override
	public final void onConfirmText(String text) {
		if(promptResult != null) {
			promptResult.confirm(text);
		}
	}
}
