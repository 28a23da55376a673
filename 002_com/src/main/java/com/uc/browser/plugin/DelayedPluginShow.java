/*
 * Runnable that, when run, passes the stored MIME type, state code and payload to the controller's
 * executeJsWithExtra. PluginMessageHandler.postPluginShow posts it on the controller's web view
 * with a one-second delay.
 */
package com.uc.browser.plugin;

import com.uc.browser.webwindow.WebWindowController;

final class DelayedPluginShow implements Runnable {
	final PluginMessageHandler owner;
	final WebWindowController plugin;
	final String mimeType;
	final int action;
	final String payload;

	DelayedPluginShow(PluginMessageHandler owner, WebWindowController plugin,
			String mimeType, int action, String payload) {
		this.owner = owner;
		this.plugin = plugin;
		this.mimeType = mimeType;
		this.action = action;
		this.payload = payload;
	}

	@Override
	public final void run() {
		this.plugin.executeJsWithExtra(this.mimeType, this.action, this.payload);
	}
}
