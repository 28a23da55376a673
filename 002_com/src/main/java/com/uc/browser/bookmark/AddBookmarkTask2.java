/*
 * When its isEnabled is called, this task reads title, url, dir_path and dir_id from its extras.
 * It then calls the owning window's showSilentDownloadDialog with them plus the parent handler's
 * dismissOnCancel, and always returns true.
 */
package com.uc.browser.bookmark;

import com.uc.util.ui.BundledTask;

final class AddBookmarkTask2 extends BundledTask {
    final AddBookmarkConfirmHandler parentHandler;
    
    AddBookmarkTask2(AddBookmarkConfirmHandler addBookmarkConfirmHandler) {
        parentHandler = addBookmarkConfirmHandler;
    }
    
    @Override
    public boolean isEnabled() {
        String title = extras.getString("title");
        String url = extras.getString("url");
        String dirPath = extras.getString("dir_path");
        int dirId = extras.getInt("dir_id");
        parentHandler.owner.showSilentDownloadDialog(title, url, dirPath, dirId, parentHandler.dismissOnCancel);
        return true;
    }
}
