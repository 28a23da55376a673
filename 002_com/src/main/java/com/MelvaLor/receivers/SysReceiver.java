/*
 * Reacts to package install, replace and removal broadcasts, and keeps a version marker file so
 * that a new build is detected at startup. For this app's own package, and in checkIsNewInstall
 * when the stored version differs, it creates a new-install flag file and deletes leftover crash
 * data under the data directory. Installs and removals of the Alipay package update a
 * WebSettingAdapter flag, but only once setStartedFlag(true) has marked the app as started. If the
 * app is not started and the broadcast was not about its own package, the process exits.
 */
package com.MelvaLor.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.SettingFlags;
import com.uc.browser.webwindow.WebSettingAdapter;
import com.uc.util.trace.TraceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public final class SysReceiver extends BroadcastReceiver {
    private static final String APP_ALIPAY_NAME = "com.alipay.android.app";

    /**
     * Set only through setStartedFlag; while it is false, onReceive ends the process after most
     * broadcasts.
     */
    private static boolean mIsAppStarted = false;

    @Override
    public final void onReceive(Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null
                || intent.getDataString() == null) {
            return;
        }

        TraceUtil.trace();
        boolean needExit = true;
        // The data string has the form package:name, so package:com.example.app becomes
        // com.example.app.
        String packageName = intent.getDataString().replace("package:", "");
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)
                || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            // Only a replace counts as an upgrade; a plain add skips this step.
            if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                UCMobile.markUpgraded();
            }
            // alipay has been installed
            if (mIsAppStarted && packageName.equals(APP_ALIPAY_NAME)) {
                WebSettingAdapter.getInstance().setBoolean("AlipayIsInstall",
                        true);
            }
            if (packageName.equals(context.getPackageName())) {
                createInstallFlagFile(context);
                deleteCrashFile(context);
                SettingFlags.setFlag("52A37A32EAA6A64C853C0C44DA2BF962", false);
                // Keeps the process alive when the broadcast concerns this app itself.
                needExit = false;
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (mIsAppStarted && packageName.equals(APP_ALIPAY_NAME)) {
                //alipay has been uninstalled
                WebSettingAdapter.getInstance().setBoolean("AlipayIsInstall",
                        false);
            }
        }
        TraceUtil.trace();
        // Example: removing another package while the app is not started leaves needExit true, so
        // the process exits.
        if (!mIsAppStarted && needExit) {
            System.exit(0);
        }
    }

    public static void checkIsNewInstall(Context context) {
        try {
            final String newVersion = "140909150028";
            if (TextUtils.isEmpty(newVersion)) {
                return;
            }
            // Null when the marker file is missing, empty or unreadable, and that counts as a new
            // install.
            String lastVersion = readLastVersion(context);
            if (TextUtils.isEmpty(lastVersion)
                    || !lastVersion.equals(newVersion)) {
                // The marker is written after the flag file is created, so the next start with the
                // same build skips this block.
                createInstallFlagFile(context);
                writeVersionNumber(context, newVersion);
                deleteCrashFile(context);
            }
        } catch (Exception e) {
        }
    }

    private static void deleteCrashFile(Context context) {
        if (context != null) {
            // Every path is resolved under the app's private data directory, and delFile skips
            // entries that do not exist.
            String filePath = context.getApplicationInfo().dataDir;
            final String filePaths[] = {
                    filePath + "/UCMobile/crash",
                    filePath
                            + "/UCMobile/userdata/CrashUploadUrl",
                    filePath + "/UCMobile/crashstats.ini",
                    filePath + "/UCMobile/crashbg",
                    filePath + "/ziptool",
                    filePath + "/UCMobile/amodel/a"
            };
            for (int i = 0; i < filePaths.length; i++) {
                delFile(filePaths[i]);
            }
        }
    }

    private static void createInstallFlagFile(Context context) {
        if (context != null) {
            final String filePath = context.getApplicationInfo().dataDir
                    + "/NewInstallFlagFile";
            File file = new File(filePath);
            // Only the file's existence serves as the flag, so an existing file is left as it is.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
        }
    }

    private static String readLastVersion(Context context) {
        String filePath = context.getApplicationInfo().dataDir + "/lastVer";
        File file = new File(filePath);
        if (file.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(file));
                // Only the first line is read, which matches the single value that
                // writeVersionNumber writes.
                return br.readLine();
            } catch (Exception e) {

            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return null;
    }

    private static void writeVersionNumber(Context context, String version) {
        FileWriter fw = null;
        try {
            String filePath = context.getApplicationInfo().dataDir + "/lastVer";
            // FileWriter truncates the file, so the marker holds only the newest version string.
            fw = new FileWriter(filePath);
            fw.write(version);
            fw.flush();
        } catch (Exception e) {
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private static void delFile(String filePath) {
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    public static void setStartedFlag(boolean started) {
        mIsAppStarted = started;
    }
}
