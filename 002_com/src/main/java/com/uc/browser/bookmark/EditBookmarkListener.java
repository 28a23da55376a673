/*
 * Handles OK in the rename dialog by passing the new name to the panel and, on success, refreshing
 * the list and dismissing the dialog.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class EditBookmarkListener implements ClickInterceptor {
    final BookmarkDialogs owner;
    final int position;
    final String originalText;
    
    EditBookmarkListener(BookmarkDialogs owner, int position, String originalText) {
        super();
        this.owner = owner;
        this.position = position;
        this.originalText = originalText;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        boolean handled = false;
        if(DialogBuilder2.positiveButtonId == buttonId) {
            // The name comes from the view at dirButtonId, which is the edit text in this dialog;
            // "a|b" becomes "ab".
            String text = ((EditText)dialog.findViewById(this.owner.dirButtonId)).getText().toString().replace("|", "");
            boolean success;
            // Position -1 calls access$3000 and logs the non-null statistic from access$5000; any
            // other position calls access$3400 with the position, new text and original text.
            if(this.position == -1) {
            	success = BookmarkPanel.access$3000(this.owner.manager, text);
            	BookmarkPanel panel = this.owner.manager;
            	String customStats = BookmarkPanel.access$5000();
                if(customStats != null) {
                    StatsModel.addCustomStats(customStats);
                }
            }
            else {
                success = BookmarkPanel.access$3400(this.owner.manager, this.position, text, this.originalText);
            }

            if(success) {
                this.owner.manager.refreshBookmarks();
                dialog.dismiss();
            }

            // On failure the dialog is not dismissed. OK returns true either way, and other
            // buttons return false.
            handled = true;
		}

        return handled;
	}
}
