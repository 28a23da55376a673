/*
 * Drives the download-task dialog through three event codes. The first fills and wires its fields,
 * the second marks the task as cancelled by the user, and the third reports the URL to the page's
 * listener and unregisters the observer. Setup copies the task's URL, file name and save path into
 * the views and attaches listeners, so the icon and the name follow edits. State shared with the
 * page is lastReferUrl, currentFileName and dialogShowing.
 */
package com.uc.browser.download;

import android.widget.ImageView;

import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.util.file.FileIconUtils;
import com.uc.util.system.StoragePaths;
import com.uc.widget.Button;
import com.uc.widget.EditText;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogEventListener;

final class TaskDialogListener implements DialogEventListener {
    final DownloadTaskManager2 page;
    final byte dialogType;
    final DownloadTaskInfo taskInfo;
    final Observer observer;

    TaskDialogListener(DownloadTaskManager2 page, byte dialogType, DownloadTaskInfo taskInfo, Observer observer) {
        this.page = page;
        this.dialogType = dialogType;
        this.taskInfo = taskInfo;
        this.observer = observer;
    }

    @Override
    public final void onDialogEvent(DialogBuilder2 dialog, int event) {
        if (event == 9507092) {
            // Type 90 also fills an editable URL field, whose watcher rewrites the name field
            // after every URL edit.
            if (this.dialogType == 90) {
                // Editable URL field; the file name follows the typed URL
                EditText urlText = (EditText) dialog.findViewById(this.page.titleId);
                urlText.setSingleLine();
                urlText.setSelectAllOnFocus(true);
                String url = this.taskInfo.url;
                urlText.setText(url == null || url.trim().length() == 0 ? "http://" : url);
                urlText.requestFocus();
                dialog.scheduleSoftInput();
                urlText.addTextChangedListener(new UrlToFileNameWatcher(this, dialog));
            }
            EditText nameText = (EditText) dialog.findViewById(this.page.editTextId);
            nameText.setSingleLine();
            // Magnet links carry the display name in their dn parameter
            if (this.taskInfo.url != null && this.taskInfo.url.startsWith("magnet")) {
                int nameStart = this.taskInfo.url.indexOf("dn=");
                if (nameStart != -1) {
                    int ampersand = this.taskInfo.url.indexOf("&", nameStart);
                    int nameEnd = -1 == ampersand ? this.taskInfo.url.length() : ampersand;
                    this.taskInfo.fileName = this.taskInfo.url.substring("dn=".length() + nameStart, nameEnd);
                }
            }
            String fileName = this.taskInfo.fileName;
            // lastReferUrl keeps the first file name shown until the cancel event sets it back to
            // null.
            if (this.page.lastReferUrl == null) {
                this.page.lastReferUrl = fileName;
            }
            ImageView iconView = (ImageView) dialog.findViewById(this.page.imageViewId);
            this.page.currentFileName = this.taskInfo.fileName;
            iconView.setImageDrawable(FileIconUtils.getFileIcon(this.page.currentFileName));
            nameText.setText(fileName);
            // The name field starts unfocusable, and FileNameSelectClickListener enables focus on
            // the first tap.
            nameText.setFocusable(false);
            nameText.setOnClickListener(new FileNameSelectClickListener(this, dialog));
            nameText.addTextChangedListener(new FileIconUpdateWatcher(this, dialog));
            Button pathButton = (Button) dialog.findViewById(this.page.dirButtonId);
            pathButton.setSingleLine();
            pathButton.setFocusable(false);
            pathButton.setHorizontallyScrolling(true);
            // A null, empty or whitespace-only save path falls back to the default download
            // directory.
            if (this.taskInfo.savePath != null && !this.taskInfo.savePath.trim().equalsIgnoreCase("")) {
                pathButton.setText(this.taskInfo.savePath);
            } else {
                pathButton.setText(StoragePaths.getDefaultDownloadPath());
            }
            // The observer registered here is removed in the third event. dialogShowing gates the
            // onSelect callback there.
            this.page.dialogShowing = true;
            NotificationCenter.getInstance();
            NotificationCenter.addListener(this.observer, NotificationCenter.TYPE_DOWNLOAD_DIALOG);
        } else if (event == 9508093) {
            this.taskInfo.setErrorCode(DownloadErrorCode.CREATE_TASK_FAIL_USER_CANCEL);
            this.page.lastReferUrl = null;
        } else if (event == 9507094) {
            // onSelect receives the task URL, not the file name. It is skipped when no listener is
            // set or setup never ran.
            if (this.page.dialogListener != null && this.page.dialogShowing) {
                this.page.dialogListener.onSelect(this.taskInfo.url);
            }
            NotificationCenter.getInstance().removeListener(this.observer, NotificationCenter.TYPE_DOWNLOAD_DIALOG);
        }
    }
}
