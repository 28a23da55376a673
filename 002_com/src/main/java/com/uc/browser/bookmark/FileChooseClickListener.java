/*
 * Handles the export dialog's buttons. The folder button opens a file chooser through the panel.
 * OK checks the folder path shown on the button before asking the panel to export under the typed
 * name.
 */
package com.uc.browser.bookmark;

import android.os.Bundle;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.file.FileUtils;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.toast.ToastManager;

final class FileChooseClickListener implements ClickInterceptor {
    final String filePath;
    final BookmarkDialogs owner;
    
    FileChooseClickListener(BookmarkDialogs owner, String filePath) {
        super();
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        String fileName = ((EditText)dialog.findViewById(this.owner.nameFieldId)).getText().toString();
    	String filePath = ((Button)dialog.findViewById(this.owner.nameButtonId)).getText().toString();
        boolean ok = true;
    	boolean handled = false;
    	// The chooser starts from the folder given at construction, not the current button text,
    	// and filters by the typed file name; this dialog is then dismissed.
    	if(buttonId == this.owner.nameButtonId) {
            Bundle extras = new Bundle();
            extras.putInt("bundle_filechoose_callback_msg", 1108);
            extras.putInt("bundle_bookmark_choice_type", 17);
            extras.putString("bundle_filechoose_file_path", this.filePath);
            extras.putStringArray("bundle_filechoose_file_name_filters", new String[]{fileName});
        	BookmarkPanel.access$2300(extras);
            dialog.dismiss();
            handled = true;
    	}
        else if(buttonId == DialogBuilder2.positiveButtonId) {
            // A path that fails isValidPath but lies under the storage directory, by full path or
            // by "/" plus the directory's name, is accepted unless getPathType returns 5.
            ok = FileUtils.isValidPath(filePath);
            // Paths on the storage directory are checked by their path type
            if(!ok && filePath != null && (filePath.startsWith(FileUtils.getStorageDirectory().toString())
                    || filePath.startsWith("/" + FileUtils.getStorageDirectory().getName().toString()))) {
                if(5 != FileUtils.getPathType(filePath)) {
                    ok = true;
                }
                else {
                    ok = false;
                }
            }

            if(!ok) {
            	ToastManager toastManager = ToastManager.getInstance();
                ResourceManager.getInstance().getResources();
                toastManager.show(((byte)0), ResourceStrings.getString(346), 0);
            }

            // The dialog closes only when access$3100 returns true; an invalid path shows a toast
            // and leaves it open.
            if(ok) {
            	BookmarkPanel panel = this.owner.manager;
            	if(BookmarkPanel.access$3100(panel, fileName, filePath)) {
                    dialog.dismiss();
		        }
	        }
	
	        // OK and the folder button return true, and other buttons return false.
	        handled = true;
	    }

        return handled;
	}
}
