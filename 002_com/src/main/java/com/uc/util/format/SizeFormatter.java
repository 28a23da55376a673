package com.uc.util.format;

import com.uc.util.file.FileUtils;

/** Byte counts for people. */
public final class SizeFormatter {

    private SizeFormatter() {
    }

    public static String formatFileSize(long size) {
        return FileUtils.formatSize(size);
    }
}
