/*
 * Gives the owner's search field focus, then toggles the soft keyboard through the system
 * InputMethodManager with the HIDE_NOT_ALWAYS flag.
 */
package com.uc.widget.titlebar;

import android.view.inputmethod.InputMethodManager;

final class FocusAndShowKeyboardRunnable implements Runnable {
	final SearchInputView owner;

	FocusAndShowKeyboardRunnable(SearchInputView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.searchEdit.editText.requestFocus();
		((InputMethodManager) this.owner.getContext().getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
