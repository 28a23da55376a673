/*
 * Restores the edit dialog's default choice style on click. The homepage icon and label are set to
 * enabled keys, and the bookmark, launcher and folder region keys to disabled ones. folderStyle
 * becomes 12, then the choice icons and the folder region redraw, in that order, from the new
 * keys.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class ResetStyleClickListener implements View.OnClickListener {
	final BookmarkEditDialog dialog;

	ResetStyleClickListener(BookmarkEditDialog bookmarkeditdialog) {

		dialog = bookmarkeditdialog;
	}

	@Override
	public final void onClick(View view) {

		dialog.bookmarkIconKey = "bookmark_adddlg_bk_icon_disable.png";
		dialog.homepageIconKey = "bookmark_adddlg_homepage_icon_enable.png";
		dialog.launcherIconKey = "bookmark_adddlg_launcher_icon_disable.png";
		dialog.bookmarkLabelColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
		dialog.homepageLabelColorKey = "bookmark_newdlg_chosedetail_text_enable_color";
		dialog.launcherLabelColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
		dialog.folderTitleColorKey = "bookmark_newdlg_folderregion_text_disable_color";
		dialog.folderDetailColorKey = "bookmark_newdlg_folderregion_text_disable_color";
		dialog.folderStyle = 12;
		dialog.updateChoiceIcons();
		dialog.updateFolderRegion();
	}
}
