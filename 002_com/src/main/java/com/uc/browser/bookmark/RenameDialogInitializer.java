/*
 * Prepares the rename dialog's edit field on one specific dialog event. The field is made
 * single-line, filled with the preset name, fully selected and focused, and then the dialog
 * schedules the soft keyboard. All other events are ignored.
 */
package com.uc.browser.bookmark;

import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

/**
 * 重命名对话框初始化（初始化时，选择已命名文件名）
 */
final class RenameDialogInitializer implements DialogEventListener {

	final String presetName;
	final BookmarkWindow window;

	RenameDialogInitializer(BookmarkWindow bookmarkwindow, String mPreset) {
		window = bookmarkwindow;
		presetName = mPreset;
	}

	@Override
	public final void onDialogEvent(DialogBuilder2 dialogbuilder2, int i) {
		switch (i) {
		case 9507092:
			EditText edittext = (EditText) dialogbuilder2
					.findViewById(BookmarkWindow.positiveButtonId);
			edittext.setSingleLine();
			edittext.setText(presetName);
			// Selecting all lets the first keystroke replace the old name.
			edittext.selectAll();
			edittext.requestFocus();
			dialogbuilder2.scheduleSoftInput();
			break;

		default:
			break;
		}
	}
}
