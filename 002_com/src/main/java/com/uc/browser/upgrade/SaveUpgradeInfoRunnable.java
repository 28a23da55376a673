/*
 * Saves the owner's upgradeInfo.configData to app-private storage so that a reader never sees a
 * half-written config. The string is encoded with the platform default charset and written through
 * a buffered stream to a temp file. Only after a successful flush is the temp file renamed onto
 * the final name. The data is read from the owner when run() executes, not when the runnable is
 * built.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class SaveUpgradeInfoRunnable implements Runnable {
    final SilentUpgradeManager owner;

    SaveUpgradeInfoRunnable(SilentUpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BufferedOutputStream os;
        FileOutputStream fos;
        // Set only after write and flush both finish, so any exception before that point skips the
        // rename.
        boolean result = false;
        try {
            SilentUpgradeManager manager = this.owner;
            // A null configData writes nothing and leaves the existing final config file as it
            // was.
            byte[] data = manager.upgradeInfo.configData == null ? null : manager.upgradeInfo.configData.getBytes();
            if (data != null) {
                fos = owner.context.getApplicationContext().openFileOutput("silent_upgrade_info_temp.config", Context.MODE_PRIVATE);
                if (fos == null) {
                    return;
                }
                os = new BufferedOutputStream(fos);
                os.write(data);
                os.flush();
                result = true;
            } else {
                os = null;
                fos = null;
            }
        } catch (Throwable th) {
            return;
        }
        // The data has already been flushed here, so failures while closing are ignored and do not
        // block the rename.
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
            }
        }
        if (fos != null) {
            try {
                fos.close();
            } catch (Exception e2) {
            }
        }
        if (result) {
            // write to a temp file first, then swap it in
            String dirPath = this.owner.context.getApplicationContext().getFilesDir().getAbsolutePath();
            // If renameTo fails, the previous config stays in place and the temp file is
            // overwritten on the next run.
            new File(dirPath, "silent_upgrade_info_temp.config").renameTo(new File(dirPath, "silent_upgrade_info.config"));
        }
    }
}
