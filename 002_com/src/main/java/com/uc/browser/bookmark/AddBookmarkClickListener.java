/*
 * Adds a bookmark from a stored title and URL when a dialog's confirm button is pressed, then
 * refreshes the panel's bookmark list and shows a toast.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

final class AddBookmarkClickListener implements ClickInterceptor {
    final String title;
    final String url;
    final BookmarkDialogs owner;
    
    AddBookmarkClickListener(BookmarkDialogs owner, String title, String url) {
        super();
        this.owner = owner;
        this.title = title;
        this.url = url;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if(buttonId == DialogBuilder2.positiveButtonId) {
            // Directory id 0 is the same id that AddBookmarkTask uses when the chosen path equals
            // its default directory path.
            BookmarkModel.addBookmark(0, this.title, this.url);
            this.owner.manager.refreshBookmarks();
            ToastManager toast = ToastManager.getInstance();
            ResourceManager.getInstance().getResources();
            toast.show(((byte)0), ResourceStrings.getString(338), 0);
	    }

        // Returns false for every button, including after a successful add.
        return false;
    }
}
