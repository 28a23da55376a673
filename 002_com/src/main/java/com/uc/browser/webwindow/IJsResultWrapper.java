/*
 * Adapts an IJsResult to ConfirmCallback. Both callbacks forward to the held result and do nothing
 * when it is null.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IJsResult;

public final class IJsResultWrapper implements ConfirmCallback {
	IJsResult jsResult;
	
	public IJsResultWrapper(IJsResult result) {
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
