/*
 * Stores a folder picked in a folder-choice dialog into a task's extras and then runs the task.
 */
package com.uc.browser.bookmark;

import com.uc.util.ui.BundledTask;

final class DirChosenListener implements DirChooseCallback {
    final BundledTask task;
    final BookmarkDialogs owner;

    DirChosenListener(BookmarkDialogs owner, BundledTask task) {
        super();
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void onDirChosen(int dirId, String dirPath) {
        // An id of -1 leaves the extras as they were, but the task still runs.
        if(dirId != -1) {
            this.task.extras.putInt("dir_id", dirId);
            this.task.extras.putString("dir_path", dirPath);
        }

        this.task.isEnabled();
    }
}
