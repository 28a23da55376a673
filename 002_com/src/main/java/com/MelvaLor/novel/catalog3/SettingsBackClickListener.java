/*
 * Click handler for the settings back button; each tap sends event 7/265 with no payload.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class SettingsBackClickListener implements View.OnClickListener{
	final ReaderSettingsView owner;

	SettingsBackClickListener(ReaderSettingsView view) {
		owner = view;
	}

	@Override
	public final void onClick(View view) {
		owner.sendEvent(7, 265, null);
	}
}
