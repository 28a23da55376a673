/*
 * Keeps a WebStorage.QuotaUpdater in a package-visible field for code in this package.
 */
package com.uc.browser.webwindow;

import android.webkit.WebStorage;

public final class QuotaUpdaterHolder {
	WebStorage.QuotaUpdater quotaUpdater;
	
	public QuotaUpdaterHolder(WebStorage.QuotaUpdater updater) {
		quotaUpdater = updater;
	}
}
