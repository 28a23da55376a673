/*
 * Adapts an IJsPromptResult to InputDialogCallback, so a dialog's confirm, cancel and text-confirm
 * callbacks reach the held prompt result; each callback does nothing when the result is null.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IJsPromptResult;

public final class IJsPromptResultWrapper implements InputDialogCallback {
	IJsPromptResult promptResult;
	
	public IJsPromptResultWrapper(IJsPromptResult result) {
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
