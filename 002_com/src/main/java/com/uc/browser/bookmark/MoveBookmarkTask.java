/*
 * Reopens the bookmark edit dialog after a folder is chosen, using the title, URL and folder from
 * its extras. It passes along the dialog title and task of the listener that created it.
 */
package com.uc.browser.bookmark;

import com.uc.util.ui.BundledTask;

final class MoveBookmarkTask extends BundledTask {
    final EditDialogClickListener owner;
    
    MoveBookmarkTask(EditDialogClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean isEnabled() {
        String title = this.extras.getString("title");
        String url = this.extras.getString("url");
        String dirPath = this.extras.getString("dir_path");
        int dirId = this.extras.getInt("dir_id");
    	this.owner.owner.showEditBookmarkDialog(this.owner.dialogTitle, title, url, dirPath, dirId, this.owner.task);
        return true;
    }
}
