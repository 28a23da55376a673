package com.uc.util.file;

import java.io.File;
import java.io.IOException;

/** Copies a folder with all it holds. */
public final class DirectoryCopier {

    private DirectoryCopier() {
    }

    /** False when the source is missing or a file can't be copied. */
    public static boolean copy(String from, String to) {
        if (from == null || to == null || !new File(from).exists()) {
            return false;
        }
        try {
            FileUtils.copy(new File(from), to, true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
