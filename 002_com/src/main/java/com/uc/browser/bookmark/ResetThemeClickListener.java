/*
 * Click handler that points BookmarkEditDialog back at the bookmark choice. It switches the
 * bookmark icon and label to their enabled resources, switches homepage and launcher to disabled,
 * and enables both folder-region text colors. It then sets folderStyle to 11 and asks the dialog
 * to redraw its choice icons and folder region.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class ResetThemeClickListener implements View.OnClickListener
{
  final BookmarkEditDialog target;

  ResetThemeClickListener(BookmarkEditDialog dialog)
  {
    this.target = dialog;
  }

  public final void onClick(View v)
  {
    this.target.bookmarkIconKey = "bookmark_adddlg_bk_icon_enable.png";
    this.target.homepageIconKey = "bookmark_adddlg_homepage_icon_disable.png";
    this.target.launcherIconKey = "bookmark_adddlg_launcher_icon_disable.png";
    this.target.bookmarkLabelColorKey = "bookmark_newdlg_chosedetail_text_enable_color";
    this.target.homepageLabelColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
    this.target.launcherLabelColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
    this.target.folderTitleColorKey = "bookmark_newdlg_folderregion_text_enable_color";
    this.target.folderDetailColorKey = "bookmark_newdlg_folderregion_text_enable_color";
    this.target.folderStyle = 11;
    // The redraws run only after every key has been assigned, so they show the new set of
    // resources.
    this.target.updateChoiceIcons();
    this.target.updateFolderRegion();
  }
}
