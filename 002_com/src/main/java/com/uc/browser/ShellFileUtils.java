package com.uc.browser;

import com.uc.GlobalConst;

import java.io.File;

/**
 * The shell's own folders under the data directory, made before the shell library loads:
 * UCMobile and its userdata folder.
 */
final class ShellFileUtils {
    static final String[] FOLDERS = new String[] { "/UCMobile", "/UCMobile/userdata" };

    private ShellFileUtils() {
    }

    static void init() {
        for (int i = 0; i < FOLDERS.length; i++) {
            File dir = new File(GlobalConst.gDataDir + FOLDERS[i]);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }
}
