/*
 * Click handler for the plugin confirmation dialog. The positive button turns plugins on through
 * PluginModel and reports 1 for the MIME type to the controller. The negative button reports 0.
 * Any other button does nothing.
 */
package com.uc.browser.plugin;

import com.MelvaLor.model.PluginModel;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class PluginDialogCallback implements ClickInterceptor {
	final WebWindowController plugin;
	final String mimeType;

	PluginDialogCallback(WebWindowController plugin, String mimeType) {
		this.plugin = plugin;
		this.mimeType = mimeType;
	}

	@Override
	public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
		if (DialogBuilder2.positiveButtonId == buttonId) {
			PluginModel.enablePlugin(true);
			// The global enable above runs even when no controller was supplied; only the
			// per-MIME-type report needs one.
			if (this.plugin != null) {
				this.plugin.onPluginConfirmed(this.mimeType, 1);
			}
		} else if (DialogBuilder2.negativeButtonId == buttonId
				&& this.plugin != null) {
			this.plugin.onPluginConfirmed(this.mimeType, 0);
		}

		return false;
	}
}
