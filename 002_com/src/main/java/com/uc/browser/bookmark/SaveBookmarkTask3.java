/*
 * Task that reads title, url, dir_path and dir_id from its extras and passes them to the owner's
 * showRenameDialog. The parent handler's original URL goes first and its edit task last, and the
 * task always returns true.
 */
package com.uc.browser.bookmark;

import com.uc.util.ui.BundledTask;

final class SaveBookmarkTask3 extends BundledTask {
    final EditBookmarkConfirmHandler parentHandler;
    SaveBookmarkTask3(EditBookmarkConfirmHandler handler) {
        parentHandler = handler;
    }
    @Override
    public boolean isEnabled() {
        String title = extras.getString("title");
        String url = extras.getString("url");
        String dirPath = extras.getString("dir_path");
        int dirId = extras.getInt("dir_id");
        parentHandler.owner.showRenameDialog(parentHandler.originalUrl, title, url,
                dirPath, dirId, parentHandler.task);
        return true;
    }
}
