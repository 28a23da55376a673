/*
 * Handles the add/edit bookmark dialog's buttons. OK copies the fields into the task's extras and
 * runs the task, closing the dialog only when it returns true. The folder button closes this
 * dialog and opens a folder chooser. The chooser's callback reopens the edit dialog through
 * MoveBookmarkTask with the same text and the picked folder.
 */
package com.uc.browser.bookmark;

import android.content.Context;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.BundledTask;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class EditDialogClickListener implements ClickInterceptor {
    final int dirId;
    final String originalDirPath;
    final String dialogTitle;
    final BundledTask task;
    final BookmarkDialogs owner;
    
    EditDialogClickListener(BookmarkDialogs owner, BundledTask task, int dirId, String originalDirPath, String dialogTitle) {
        super();
        this.owner = owner;
        this.task = task;
        this.dirId = dirId;
        this.originalDirPath = originalDirPath;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public final boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        boolean click = false;
        // All three fields are read before the button is checked. Only the title has "|" removed,
        // so "a|b" becomes "ab" while the URL is kept as typed.
        String title = ((EditText)dialog.findViewById(this.owner.titleFieldId)).getText().toString().replace("|", "");
        String url = ((EditText)dialog.findViewById(this.owner.urlFieldId)).getText().toString();
        String dirPath = ((Button)dialog.findViewById(this.owner.dirButtonId)).getText().toString();
        if(DialogBuilder2.positiveButtonId == buttonId) {
            if(this.task != null) {
                this.task.extras.putString("title", title);
                this.task.extras.putString("url", url);
                this.task.extras.putString("dir_path", dirPath);
                this.task.extras.putInt("dir_id", this.dirId);
                // is_custom_dir_path tells the task to resolve dir_path itself. It is true only
                // when the folder button text differs from the folder the dialog was opened with.
                if(!dirPath.equals(this.originalDirPath)) {
                    this.task.extras.putBoolean("is_custom_dir_path", true);
                }
                else {
                    this.task.extras.putBoolean("is_custom_dir_path", false);
                }

                if(this.task.isEnabled()) {
                    dialog.dismiss();
                }
            }
            // OK returns true even with no task; in that case nothing is saved and the dialog is
            // not dismissed.
            click = true;
		}
        else if(this.owner.dirButtonId == buttonId) {
            // MoveBookmarkTask keeps the typed title and URL so they survive this dialog closing.
            // It also keeps the starting folder, which stays in place if the chooser reports -1.
            BundledTask editBookmarkTask = new MoveBookmarkTask(this);
            editBookmarkTask.extras.putString("title", title);
            editBookmarkTask.extras.putString("url", url);
            editBookmarkTask.extras.putString("dir_path", this.originalDirPath);
            editBookmarkTask.extras.putInt("dir_id", this.dirId);
            BookmarkDialogs owner = this.owner;
            Context context = BookmarkPanel.mContext;
            ResourceManager.getInstance().getResources();
            DirChoiceDialog dirChoiceDialog = DirChoiceDialog.create(context, ResourceStrings.getString(363));
            dirChoiceDialog.setNodes(BookmarkModel.getAllDir());
            dirChoiceDialog.callback = new DirChosenListener(owner, editBookmarkTask);
            dirChoiceDialog.show();
            dialog.dismiss();
            click = true;
	    }

        return click;
    }
}
