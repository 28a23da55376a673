package com.uc.browser.bookmark;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.BundledTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

/**
 * Handles the export confirmation dialog.
 */
final class ConfirmClickListener implements ClickInterceptor {

    final String filePath;
    final String fileName;
    final BundledTask task;
    final BookmarkDialogs owner;
    
    ConfirmClickListener(BookmarkDialogs owner, String filePath, String fileName, BundledTask task) {
        super();
        this.owner = owner;
        this.filePath = filePath;
        this.fileName = fileName;
        this.task = task;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        // OK exports to the stored path and name and, when that succeeds, shows a toast. Any
        // other button runs the optional task instead. Both cases return false.
        if(DialogBuilder2.positiveButtonId == buttonId) {
            if(BookmarkExporter.export(this.filePath, this.fileName)) {
                ToastManager toast = ToastManager.getInstance();
                ResourceManager.getInstance().getResources();
                toast.show(((byte)0), ResourceStrings.getString(347), 0);
            }
        }
        else {
	        if(this.task != null) {
	        	this.task.isEnabled();
	        }
		}
        return false;
    }
}
