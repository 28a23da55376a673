/*
 * Applies an edited bookmark from its extras. It resolves the URL and target folder, validates
 * title and URL, then edits in place, refuses, or moves the bookmark. EditDialogClickListener
 * dismisses its dialog when this returns true.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.BundledTask;
import com.uc.widget.toast.ToastManager;

import java.util.Vector;

final class EditBookmarkTask extends BundledTask {
    final String originalUrl;
    final String newUrl;
    final int bookmarkId;
    final BookmarkDialogs owner;
    
    EditBookmarkTask(BookmarkDialogs owner, String originalUrl, String newUrl, int bookmarkId) {
        super();
        this.owner = owner;
        this.originalUrl = originalUrl;
        this.newUrl = newUrl;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public final boolean isEnabled() {
        String title = this.extras.getString("title");
        String url = this.extras.getString("url");
        // Example: originalUrl "a", edited URL "a" and newUrl "b" saves "b", while an edited URL
        // "c" is kept as typed.
        if(this.originalUrl != null && this.originalUrl.equals(url) && this.newUrl != null) {
            url = this.newUrl;
        }

        int dirId = this.extras.getInt("dir_id");
        String dirPath = this.extras.getString("dir_path");
    	// A custom path is resolved under the panel's current folder; otherwise the dir_id stored
    	// by the dialog is used.
    	if(this.extras.getBoolean("is_custom_dir_path")) {
    		dirId = BookmarkModel.getSameDir(this.owner.manager.currentDirId, dirPath);
    	}
    	
    	boolean validateUrl = BookmarkPanel.validateInput(title, url);
    	if(validateUrl) {
            // When the target is the current folder, the panel edits in place and its result is
            // returned.
            if(dirId == this.owner.manager.currentDirId) {
                validateUrl = BookmarkPanel.access$2800(this.owner.manager, dirId, this.bookmarkId, title, url, this.originalUrl);
            }
            else if(dirId == -1) {
            	ToastManager toastManager = ToastManager.getInstance();
                ResourceManager.getInstance().getResources();
                toastManager.show(((byte)0), ResourceStrings.getString(346), 0);
                validateUrl = false;
            }
            else if(BookmarkPanel.access$2700(dirId, url)) {
            	BookmarkDialogs dialog = this.owner;
                ResourceManager.getInstance().getResources();
                BookmarkDialogs.access$2700(ResourceStrings.getString(387));
            }
            else {
                // Otherwise the bookmark is moved by deleting it by id and adding it under the new
                // folder, then the list is refreshed.
                Vector idVector = new Vector();
                idVector.add(Integer.valueOf(this.bookmarkId));
                BookmarkModel.delBookmark(idVector);
                BookmarkModel.addBookmark(dirId, title, url);
            	BookmarkPanel refresh = this.owner.manager;
                refresh.refreshBookmarks();
            }
        }

        return validateUrl;
    }
}
