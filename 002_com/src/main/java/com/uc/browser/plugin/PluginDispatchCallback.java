/*
 * Click handler for the dialogs that onNotify shows after a plugin result, where url receives the
 * plugin id. Only a positive click on a dialog built with type 1 acts: it sends a PluginRequest
 * with that url and state 0 as message 1207 through the handler's dispatcher.
 */
package com.uc.browser.plugin;

import com.uc.browser.upgrade.plugin.PluginRequest;
import com.uc.framework.MessageDispatcher;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class PluginDispatchCallback implements ClickInterceptor {
	final PluginMessageHandler owner;
	final int type;
	final String url;

	PluginDispatchCallback(PluginMessageHandler owner, int type, String url) {
		this.owner = owner;
		this.type = type;
		this.url = url;
	}

	@Override
	public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
		// Type 2 to 4 dialogs have only a positive button, but their clicks are ignored here too,
		// so they act purely as notices.
		if (DialogBuilder2.positiveButtonId == buttonId
				&& this.type == 1) {
			PluginRequest request = new PluginRequest();
			request.url = this.url;
			request.state = 0;
			MessageDispatcher dispatcher = PluginMessageHandler.mDispatcher;
			dispatcher.sendMessage(1207, 0, 0, request);
		}

		return false;
	}
}
