package com.uc.browser.webwindow;

import com.MelvaLor.webkit.StorageQuotaUpdater;

/**
 * Same shape as QuotaUpdaterHolder, but for the com.MelvaLor.webkit StorageQuotaUpdater.
 */
public final class WebViewHolder {
	StorageQuotaUpdater wrapped;
	
	public WebViewHolder(StorageQuotaUpdater wrapped) {
		this.wrapped = wrapped;
	}
}
