/*
 * Click handler for the language dialog's confirm button: it sets a stored setting flag to true,
 * then restarts the browser through BrowserRestarter using LanguageManager's shared context.
 */
package com.uc.browser.language;

import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.uc.browser.BrowserRestarter;

final class LanguageConfirmListener implements
		android.view.View.OnClickListener {
	final LanguageManager manager;
	LanguageConfirmListener(final LanguageManager languagemanager) {
		this.manager=languagemanager;
	}

	@Override
	public final void onClick(final View view) {
		SettingFlags.setFlag(
				"2D780B80EE2E4F0994004704C882D45D",
				true);
		BrowserRestarter.restart(
				LanguageManager.mContext, false);
	}
}
