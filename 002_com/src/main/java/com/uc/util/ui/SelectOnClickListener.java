/*
 * Listener set by ViewUtils.bindEditTextClick: the first click makes the EditText touch-focusable,
 * selects text and toggles the keyboard; later clicks skip, since the guard then fails.
 */
package com.uc.util.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * EditText 首次点击时选中文字并弹出输入法
 */
final class SelectOnClickListener implements View.OnClickListener {
	final boolean selectAll;
	final Context context;
	SelectOnClickListener(boolean f, Context ctx) {
		this.selectAll = f;
		this.context = ctx;
	}
	public final void onClick(View v) {
		if (!v.isFocusableInTouchMode()) {
			v.setFocusableInTouchMode(true);
			EditText editText = (EditText)v;
			if (selectAll) {
				editText.selectAll();
			} else {
				final String currentText = editText.getText().toString();
				int index = currentText.lastIndexOf('.');
				// For "photo.jpg" the dot is at 5, so "photo" is selected; no dot or a leading dot
				// leaves the selection as it is.
				if (index > 0) {
					editText.setSelection(0, index);
				}
			}
			final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}
	}
}
