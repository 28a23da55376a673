/*
 * Handles clicks on the edit-bookmark dialog, whose title, URL and folder controls are found by
 * BookmarkWindow's positiveButtonId, negativeButtonId and neutralButtonId ids, the same ids
 * EditBookmarkInitializer fills in. Confirm copies the current input into the task given at
 * construction and runs it. The folder control instead starts a SaveBookmarkTask3 carrying the
 * original folder path. Both return true; other buttons return false.
 */
package com.uc.browser.bookmark;

import com.uc.util.ui.BundledTask;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class EditBookmarkConfirmHandler implements ClickInterceptor {
    final BookmarkWindow owner;
    final String originalDirPath, originalUrl;
    final BundledTask task;
    final int dirId;

    EditBookmarkConfirmHandler(BookmarkWindow window, BundledTask bundledTask,
                               int id, String dirPath, String url) {
        owner = window;
        task = bundledTask;
        dirId = id;
        originalDirPath = dirPath;
        originalUrl = url;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int id) {
        // All three views are read before the button is checked, so every click needs them present
        // in the dialog.
        String title = ((EditText) dialog.findViewById(
                BookmarkWindow.positiveButtonId)).getText().toString();
        title = title.replace("|", "");//delete "|" char
        String url = ((EditText) dialog.findViewById(
                BookmarkWindow.negativeButtonId)).getText().toString();
        String dirPath = ((Button) dialog.findViewById(
                BookmarkWindow.neutralButtonId)).getText().toString();
        if (DialogBuilder2.positiveButtonId == id) {
            if (task != null) {
                task.extras.putString("title", title);
                task.extras.putString("url", url);
                task.extras.putString("dir_path", dirPath);
                task.extras.putInt("dir_id", dirId);
                // is_custom_dir_path is true only when the shown folder text differs from the path
                // given at construction.
                if (!dirPath.equals(originalDirPath)) {
                    task.extras.putBoolean("is_custom_dir_path", true);
                } else {
                    task.extras.putBoolean("is_custom_dir_path", false);
                }
                // The dialog closes only when the task's isEnabled returns true; with no task the
                // click is still consumed and the dialog stays open.
                if (task.isEnabled()) {
                    dialog.dismiss();
                }
            }
            return true;
        } else if (BookmarkWindow.neutralButtonId == id) {
            BundledTask task = new SaveBookmarkTask3(this);
            task.extras.putString("title", title);
            task.extras.putString("url", url);
            task.extras.putString("dir_path", originalDirPath);
            task.extras.putInt("dir_id", dirId);
            BookmarkWindow.runTask(owner, task);
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
