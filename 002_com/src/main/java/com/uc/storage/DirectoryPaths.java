/*
 * Builds storage paths under GlobalConst.gDataDir; some are fixed and some come from the "Dirs"
 * and "Files" sections of res.ini. One instance is made at class load, and its constructor loads
 * the ini once, swallowing any IOException. resolveDirectory turns a Dirs entry into a relative
 * folder with forward slashes, no quotes and a trailing slash, optionally adding a language
 * folder. getPath prefixes that folder with the data dir, and the static helpers use the instance
 * for ini-based paths or append fixed suffixes to the base dir.
 */
package com.uc.storage;

import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.MelvaLor.device.info.StoragePaths;
import com.uc.util.file.FileUtils;
import com.uc.util.file.IniFile;
import com.uc.util.text.StringUtils;

import java.io.IOException;

public final class DirectoryPaths {
    /**
     * This is assigned in the static block, so getInstance returns the same non-null object for
     * every caller.
     */
    private static DirectoryPaths instance = null;
    static {
      instance = new DirectoryPaths();
    }
    private IniFile iniReader = new IniFile();

    public static DirectoryPaths getInstance() {
        return instance;
    }

    private DirectoryPaths() {
        try {
            this.iniReader.load("UCMobile/setting/res.ini", true);
        } catch (IOException e) {
        }
    }

    /**
     * With no Dirs entry for the group the path ends in "null"; the us data (getUsDataDir,
     * UsItemStore) is kept under that path, so it stays.
     */
    public final String getPath(String group, boolean bAddingLanguage) {
        String dir = resolveDirectory(group, bAddingLanguage);
        return GlobalConst.gDataDir + "/" + dir;
    }

    private String resolveDirectory(String group, boolean bAddingLanguage) {
        String dir = null;
        String osValue = this.iniReader.getValue("Dirs", group);
        if (!StringUtils.isEmpty(osValue)) {
            dir = osValue.replace('\\', '/').replace("\"", "");
            if (!dir.endsWith("/")) {
                dir = dir + "/";
            }
            if (bAddingLanguage) {
                String lang = SettingModel.getSystemSettingLang();
                // languages that are not hardcoded fall back to zh-cn
                if (!SettingModel.isHardcodeLanguage(lang)) {
                    lang = "zh-cn";
                }
                dir = dir + lang + "/";
            }
        }
        // This is null whenever the group has no non-empty Dirs entry.
        return dir;
    }

    private static String getBaseDir() {
        return GlobalConst.gDataDir + "/UCMobile/";
    }

    public static String getHelpDir() {
        return getBaseDir() + "help/";
    }

    public static String getUserDataDir() {
        return getBaseDir() + "userdata/";
    }

    public static String getUserFile(String filename) {
        DirectoryPaths paths = instance;
        // The folder's own entry is checked, as getPath ends in "null" without one.
        if (StringUtils.isEmpty(paths.resolveDirectory("userdata", false))) {
            return null;
        }
        String userDataPath = paths.getPath("userdata", false);
        // The Files value is appended straight after the userdata folder, so it must be a name
        // relative to that folder.
        String fileKey = paths.iniReader.getValue("Files", filename);
        if (StringUtils.isEmpty(fileKey)) {
            return null;
        }
        return userDataPath + fileKey;
    }

    public static String getUserDataPath() {
        String dir = instance.resolveDirectory("userdata", false);
        // Unlike getUserFile, a missing entry falls back to a fixed default instead of null. The
        // result stays relative, with no data-dir prefix.
        if (dir == null) {
            dir = "UCMobile/userdata/";
        }
        return !dir.endsWith("/") ? dir + "/" : dir;
    }

    public static String getUsDataDir() {
        return instance.getPath("usdata", true);
    }

    public static String getUsDataPath() {
        // This is the relative form of getUsDataDir, with no data-dir prefix, and it is null when
        // usdata has no Dirs entry.
        return instance.resolveDirectory("usdata", true);
    }

    public static String getUsData7Dir() {
        return getBaseDir() + "usdata7/";
    }

    public static String getServerAddrFile() {
        String settingDir = StoragePaths.getExternalDataDir();
        boolean bSDCard = true;
        // When the external dir exists, the file goes under its data/ folder; otherwise it goes
        // under UCMobile/userdata/ in the internal data dir.
        if (!FileUtils.exists(settingDir)) {
            settingDir = GlobalConst.gDataDir;
            bSDCard = false;
        }
        if (!settingDir.endsWith("/")) {
            settingDir = settingDir + "/";
        }
        if (bSDCard) {
            settingDir = settingDir + "data/";
        } else {
            settingDir = settingDir + "UCMobile/userdata/";
        }
        return settingDir + "ServerAddr.ini";
    }
}
