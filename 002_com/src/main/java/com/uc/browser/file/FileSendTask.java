package com.uc.browser.file;

import android.content.Context;

import com.uc.browser.filesave.FileSaveTask;

/**
 * The save dialog for the current page: as FileSaveTask, and it keeps the kind of save it was
 * opened for, which the file chooser carries back and the callback saves the page as.
 */
public class FileSendTask extends FileSaveTask {
    public final byte type;

    public FileSendTask(Context context, String title, byte type) {
        super(context, title);
        this.type = type;
    }
}
