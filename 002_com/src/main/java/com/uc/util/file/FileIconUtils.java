package com.uc.util.file;

import android.graphics.drawable.Drawable;

/** The theme icon for a file, as FileIcons chooses it. */
public final class FileIconUtils {

    private FileIconUtils() {
    }

    public static Drawable getFileIcon(String fileName) {
        return FileIcons.getFileIcon(fileName);
    }
}
