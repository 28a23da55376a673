/*
 * Handles the buttons of a folder rename dialog. On the positive button, it reads the typed name
 * without the '|' character, which is the field separator in BookmarkStore's bookmark text. An
 * empty name shows a toast and keeps the dialog open. A changed name that clashes with a folder in
 * the window's current folder brings up a note dialog; any other changed name renames folder dirId
 * through BookmarkModel. Any non-empty name refreshes the window's nodes and dismisses the dialog,
 * and other buttons return false.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

/**
 * 重命名书签（重命名对话框：检查是否重名，并重命名文件夹）
 */

final class RenameFolderListener implements ClickInterceptor {
	final int dirId;
	final String oldName;
	final BookmarkWindow window;

	RenameFolderListener(BookmarkWindow bookmarkwindow, int dirId, String s) {
		window = bookmarkwindow;
		this.dirId = dirId;
		oldName = s;

	}

	@Override
	public final boolean onButtonClick(DialogBuilder2 dialogbuilder2, int i) {
		boolean dismiss = false;
		boolean handled;

		// 如果按下“确认”按钮
		if (DialogBuilder2.positiveButtonId == i) {

			// 得到输入的名称，并去掉“|”
			String newName = ((EditText) dialogbuilder2
					.findViewById(BookmarkWindow.positiveButtonId)).getText()
					.toString().replace("|", "");

			// 如果文件夹名称为空
			if (null == newName || newName.length() == 0) {
				// dismiss stays false here, so the dialog remains open for the user to correct the
				// name.
				ToastManager toastManager = ToastManager.getInstance();
				ResourceManager.getInstance().ensureLoaded();
				toastManager.showToast((byte) 0,
								ResourceStrings.getString(337),
								0);
			} else {
				// 如果名称未更改，则不修改
				if (!newName.equals(oldName)) {
					// Names are compared only inside the window's current folder.
					if (BookmarkModel.checkHasSameDirectory(
							window.currentDirKey, newName)) {
						ResourceManager.getInstance().ensureLoaded();
						BookmarkWindow.showNoteDialog(ResourceStrings.getString(343));
					} else {
						// 修改文件夹的名称
						BookmarkModel.editDir(dirId, newName);
					}
				}
				// Set even after the duplicate note, so the rename dialog closes behind that note
				// without renaming.
				dismiss = true;
			}
			if (dismiss) {
				window.refreshNodes();
				dialogbuilder2.dismiss();
			}
			// The positive button is reported as handled whether or not the dialog closed.
			handled = true;
		} else {
			// 如果不是按的“确认”，则什么都不做
			handled = false;
		}
		return handled;
	}
}
