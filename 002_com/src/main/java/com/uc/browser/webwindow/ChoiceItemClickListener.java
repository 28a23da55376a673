/*
 * Turns a tap on a row's radio button into the dialog's new selectedIndex, then rebinds the rows
 * so only that one is checked.
 */
package com.uc.browser.webwindow;

import android.view.View;

final class ChoiceItemClickListener implements View.OnClickListener {

	final ChoiceAdapter adapter;

	ChoiceItemClickListener(ChoiceAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		if ((view == null) || (!(view.getTag() instanceof Integer))) {
			return;
		}
		try {
			int index = ((Integer) view.getTag()).intValue();
			this.adapter.owner.selectedIndex = index;
			this.adapter.notifyDataSetChanged();
		} catch (Throwable throwable) {
		}
	}
}
