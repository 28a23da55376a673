/*
 * Handles button clicks on the add-bookmark dialog, reading the title, URL and chosen folder path
 * from the BookmarkEditDialog it holds. The confirm button does one of two things: for folderStyle
 * 12 or 13 it hands off and closes the dialog; otherwise it saves through owner.saveBookmark. The
 * folder button packs the current input into an AddBookmarkTask2 and runs it through
 * BookmarkWindow.runTask. Cancel, when dismissOnCancel is set, closes the dialog and posts a
 * StatisticsRunnable 300 ms later. Each handled click returns true; any other click returns false.
 */
package com.uc.browser.bookmark;

import android.os.Bundle;

import com.MelvaLor.model.BookmarkModel;
import com.uc.framework.NamedHandler;
import com.uc.util.ui.BundledTask;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogWrapper;

final class AddBookmarkConfirmHandler implements ClickInterceptor {
    final BookmarkWindow owner;
    final BookmarkEditDialog item;
    final String originalDirPath;
    final int dirId;
    final boolean dismissOnCancel;
    final DialogWrapper dialog;

    AddBookmarkConfirmHandler(BookmarkWindow window, BookmarkEditDialog item, String originalDirPath, int dirId, boolean dismissOnCancel, DialogWrapper wrapper) {
        this.owner = window;
        this.item = item;
        this.originalDirPath = originalDirPath;
        this.dirId = dirId;
        this.dismissOnCancel = dismissOnCancel;
        this.dialog = wrapper;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialogBuilder, int buttonId) {
        String title = this.item.getTitle();
        String url = this.item.getUrl();
        BookmarkEditDialog editDialog = this.item;
        // dirPath is null when the edit dialog has no folder view, which later keeps
        // needNotifyOtherWins false and sameDirId at -1.
        String dirPath = editDialog.folderDetailView != null ? editDialog.folderDetailView.getText().toString() : null;
        if (DialogBuilder2.positiveButtonId == buttonId) {
            // Styles 12 and 13 skip saving entirely: 12 opens the bookmark page, and 13 reopens
            // the add dialog through showAddDialog with the confirm dialog disabled.
            switch(this.item.folderStyle) {
            case 12:
                BookmarkWindow.openBookmarkPage(item.getTitle(), item.getUrl());
                dialogBuilder.dismiss();
                return true;
            case 13:
                Bundle bundle = new Bundle();
                bundle.putString("title", item.getTitle());
                bundle.putString("url", item.getUrl());
                bundle.putBoolean("disableConfirmDialog", true);
                owner.showAddDialog(bundle);
                dialogBuilder.dismiss();
                return true;
            }
            int sameDirId = -1;
            // A folder change is judged only against the path given at construction. For example,
            // original "A" and chosen "B" sets the flag and looks up sameDirId for "B" under
            // owner.currentDirKey, while an unchanged path leaves sameDirId at -1.
            boolean needNotifyOtherWins = (dirPath != null && !dirPath.equals(originalDirPath));
            if (needNotifyOtherWins) {
                sameDirId = BookmarkModel.getSameDir(owner.currentDirKey, dirPath);
            }
            // The dialog is dismissed only when saving succeeds, so a failed save leaves it open
            // while the click still returns true.
            if (owner.saveBookmark(dirId, title, url, sameDirId, needNotifyOtherWins)) {
                BookmarkWindow.mDispatcher.sendMessage(1337, 0L);
                dialogBuilder.dismiss();
            }
            return true;
        } else if (this.item.folderDetailViewId == buttonId) {
            BundledTask task = new AddBookmarkTask2(this);
            task.extras.putString("title", title);
            task.extras.putString("url", url);
            // The task carries the original folder path, not the text currently shown in the
            // folder view.
            task.extras.putString("dir_path", originalDirPath);
            task.extras.putInt("dir_id", dirId);
            BookmarkWindow.runTask(owner, task);
            // Closes the wrapper passed in at construction rather than dialogBuilder.
            dialog.dismiss();
            return true;
        } else if (DialogBuilder2.negativeButtonId == buttonId && this.dismissOnCancel) {
            dialogBuilder.dismiss();
            NamedHandler handler = new NamedHandler(getClass().getName() + "1112");
            handler.postDelayed(new StatisticsRunnable(this), 300);
            return true;
        }
        return false;
    }
}
