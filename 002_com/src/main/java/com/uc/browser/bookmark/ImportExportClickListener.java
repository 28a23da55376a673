/*
 * Runs the import, export or backup action chosen in the import/export dialog, records a matching
 * statistic, and dismisses the dialog for every button, returning false.
 */
package com.uc.browser.bookmark;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class ImportExportClickListener implements ClickInterceptor {

    final BookmarkDialogs owner;
    
    ImportExportClickListener(BookmarkDialogs owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if(this.owner.importButtonId == buttonId) {
            BookmarkPanel.access$3600(this.owner.manager);
            StatsModel.addCustomStats("bl_64");
        }
        else if(this.owner.exportButtonId == buttonId) {
        	BookmarkPanel panel = this.owner.manager;
            // Export is a static call that takes no panel argument.
            BookmarkPanel.access$4400();
            StatsModel.addCustomStats("bl_65");
        }
        else if(this.owner.backupButtonId == buttonId) {
            BookmarkPanel.access$3700(this.owner.manager);
            StatsModel.addCustomStats("bl_66");
	    }

        // Cancel and any other id reach this point directly, so they only close the dialog.
        dialog.dismiss();
        return false;
    }
}
