/*
 * Adapts Android's GeolocationPermissions.Callback to UrlLoadCallback: onLoad passes origin, allow
 * and retain straight to invoke, which answers the page's geolocation request.
 */
package com.uc.browser.webwindow;

import android.webkit.GeolocationPermissions;

public final class GeolocationCallbackAdapter implements UrlLoadCallback {
	GeolocationPermissions.Callback callback;

	public GeolocationCallbackAdapter(GeolocationPermissions.Callback callback) {
		this.callback = callback;
	}

	@Override
	public final void onLoad(String origin, boolean allow, boolean retain) {
		callback.invoke(origin, allow, retain);
	}
}
