package com.uc.browser.install;

import android.content.Context;

import com.uc.GlobalConst;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Reads the install marks: the "NewInstallFlagFile" that SysReceiver creates for a new install,
 * and the "installinfo" record that InstallTracker writes once that install's first window is
 * ready. Each mark is counted once: reading it removes it.
 */
public final class InstallStateHelper {
    static final String FLAG_FILE = "NewInstallFlagFile";
    static final String INFO_FILE = "installinfo";

    private InstallStateHelper() {
    }

    static File flagFile(String dataDir) {
        return new File(dataDir, FLAG_FILE);
    }

    static File infoFile(String dataDir) {
        return new File(dataDir, INFO_FILE);
    }

    /** Whether this start is the first since a new install; the mark and its record are removed. */
    public static boolean hasInstallMark() {
        File flag = flagFile(GlobalConst.gDataDir);
        if (!flag.exists()) {
            return false;
        }
        flag.delete();
        infoFile(GlobalConst.gDataDir).delete();
        return true;
    }

    /**
     * The record of a new install whose window came up but whose mark was never counted, or null
     * when there is none. The record is removed.
     */
    public static InstallInfo readInstallInfo(Context context) {
        File file = infoFile(context.getApplicationInfo().dataDir);
        if (!file.exists()) {
            return null;
        }
        InstallInfo info = new InstallInfo();
        info.marked = true;
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            info.readyTime = in.readLong();
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        file.delete();
        return info;
    }
}
