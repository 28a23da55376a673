package com.MelvaLor.shellassetsres;

import java.io.File;

/**
 * Whether a data file the shell put in place from its assets is there.
 */
public class ShellAssetsRes {
    public static boolean isAssetsRes(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
