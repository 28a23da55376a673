/*
 * Adapts the browser's GeolocationCallback to UrlLoadCallback by passing origin, allow and retain
 * unchanged to its invoke method.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.GeolocationCallback;

public final class CallbackForwarder implements UrlLoadCallback {
	GeolocationCallback callback;

	public CallbackForwarder(GeolocationCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onLoad(String origin, boolean allow, boolean retain) {
		this.callback.invoke(origin, allow, retain);
	}
}
