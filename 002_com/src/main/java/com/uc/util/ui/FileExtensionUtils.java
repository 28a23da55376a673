package com.uc.util.ui;

import com.uc.util.common.FileNameUtils;

/** The extension of a file name. */
public final class FileExtensionUtils {

    private FileExtensionUtils() {
    }

    public static String getExtension(String name) {
        return FileNameUtils.getExtension(name);
    }
}
