/*
 * Receives the directory chosen in a picker and then runs the held task by calling its isEnabled.
 * A dirId of -1 leaves the task's existing dir_id and dir_path extras untouched, yet the task
 * still runs.
 */
package com.uc.browser.bookmark;

import com.uc.util.ui.BundledTask;

final class DirectoryPickCallback implements DirChooseCallback {
     final BookmarkWindow owner;
     final BundledTask task;

     DirectoryPickCallback(BookmarkWindow window, BundledTask bundledTask) {
         owner = window;
         task = bundledTask;
     }

     @Override
     public void onDirChosen(int dirId, String dirPath) {
         if (dirId != -1) {
             task.extras.putInt("dir_id", dirId);
             task.extras.putString("dir_path", dirPath);
         }
         task.isEnabled();
     }
}
