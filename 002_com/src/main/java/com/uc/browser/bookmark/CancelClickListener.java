/*
 * Runs an optional task when OK is pressed, then closes the dialog and records a menu statistic.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.StatsModel;
import com.uc.util.ui.BundledTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class CancelClickListener implements ClickInterceptor {
    final BundledTask task;
    final BookmarkDialogs owner;
    
    CancelClickListener(BookmarkDialogs owner, BundledTask task) {
        super();
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        boolean handled;
        if(buttonId == DialogBuilder2.positiveButtonId) {
	        if(this.task != null) {
	        	// The task's boolean result is ignored; the dialog is dismissed whether or not the
	        	// task succeeds.
	        	this.task.isEnabled();
	        }

	        dialog.dismiss();
	        handled = true;
	        StatsModel.addMenuStats("a62");
		}
        else {
        	// Other buttons do nothing and return false.
        	handled = false;
        }

        return handled;
	}
}
