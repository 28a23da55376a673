/*
 * Click handler for the source window's back button; each tap sends event 9/20002 with no payload.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

final class SourceBackClickListener implements View.OnClickListener{
	final SourceSelectView owner;

	SourceBackClickListener(SourceSelectView view) {
		owner = view;
	}

	@Override
	public final void onClick(View view) {
		owner.sendEvent(9, 20002, null);
	}
}
