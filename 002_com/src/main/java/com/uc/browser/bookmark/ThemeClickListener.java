/*
 * Click handler for BookmarkEditDialog that switches the dialog to its launcher choice. It sets
 * the launcher icon and label to enabled keys, and the bookmark and homepage ones and the folder
 * region texts to disabled keys. It then sets folderStyle to 13 and calls the two update methods,
 * which run after the keys are set and so redraw with the new values.
 */
package com.uc.browser.bookmark;

import android.view.View;

final class ThemeClickListener implements View.OnClickListener {
    
    final BookmarkEditDialog target;

    ThemeClickListener(BookmarkEditDialog editDialog) {
        super();
        this.target = editDialog;
    }

    @Override
    public final void onClick(View view) {
        target.bookmarkIconKey = "bookmark_adddlg_bk_icon_disable.png";
        target.homepageIconKey = "bookmark_adddlg_homepage_icon_disable.png";
        target.launcherIconKey = "bookmark_adddlg_launcher_icon_enable.png";
        target.bookmarkLabelColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
        target.homepageLabelColorKey = "bookmark_newdlg_chosedetail_text_disable_color";
        target.launcherLabelColorKey = "bookmark_newdlg_chosedetail_text_enable_color";
        target.folderTitleColorKey = "bookmark_newdlg_folderregion_text_disable_color";
        target.folderDetailColorKey = "bookmark_newdlg_folderregion_text_disable_color";
        target.folderStyle = 13;
        target.updateChoiceIcons();
        target.updateFolderRegion();
    }
}
