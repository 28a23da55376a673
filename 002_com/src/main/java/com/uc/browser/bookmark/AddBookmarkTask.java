/*
 * Works out the target directory for a new bookmark from its extras bundle, hands the title, URL
 * and directory id to the bookmark panel, and returns the panel's answer.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.util.ui.BundledTask;

final class AddBookmarkTask extends BundledTask {
    final String defaultDirPath;
    final BookmarkDialogs owner;
    
    AddBookmarkTask(BookmarkDialogs owner, String defaultDirPath) {
        super();
        this.owner = owner;
        this.defaultDirPath = defaultDirPath;
    }

    @Override
    public final boolean isEnabled() {
        String title = this.extras.getString("title");
        String url = this.extras.getString("url");
        int defaultDirId = this.extras.getInt("dir_id");
    	int dirId;
    	String dirPath;
        // A custom path equal to the default path maps to id 0, and any other custom path is
        // looked up under the panel's current directory; a non-custom choice keeps the stored
        // dir_id.
        if(this.extras.getBoolean("is_custom_dir_path")) {
        	dirPath = this.extras.getString("dir_path");
	        if(this.defaultDirPath.equals(dirPath)) {
	            dirId = 0;
	        }
	        else {
	            dirId = BookmarkModel.getSameDir(this.owner.manager.currentDirId, dirPath);
	        }
        }
        else {
            dirId = defaultDirId;
        }

        return BookmarkPanel.access$2900(this.owner.manager, dirId, title, url);
    }
}
