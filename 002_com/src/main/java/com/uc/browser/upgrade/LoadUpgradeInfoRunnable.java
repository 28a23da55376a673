/*
 * Reads the silent_upgrade_info.config file from the app's private files directory into
 * owner.savedInfo, decoding it with the platform default charset.
 */
package com.uc.browser.upgrade;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

final class LoadUpgradeInfoRunnable implements Runnable {
    final SilentUpgradeManager owner;

    LoadUpgradeInfoRunnable(SilentUpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        String savedInfo;
        String fileDir = owner.context.getApplicationContext().getFilesDir().getAbsolutePath();
        // When the file does not exist, savedInfo keeps its previous value rather than being
        // cleared.
        if (new File(fileDir, "silent_upgrade_info.config").exists()) {
            byte[] temp = new byte[4096];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                InputStream is = owner.context.getApplicationContext().openFileInput("silent_upgrade_info.config");
                while (true) {
                    // Copies in 4096-byte chunks until read returns -1, so a file of any length is
                    // read whole.
                    int count = is.read(temp);
                    if (count == -1) {
                        break;
                    }
                    bos.write(temp, 0, count);
                }
                byte[] data = bos.toByteArray();
                savedInfo = data != null ? new String(data) : null;
                try {
                    bos.close();
                } catch (Exception e) {
                }
            } catch (Throwable e2) {
                // Any failure while opening or reading, errors included, stores null.
                savedInfo = null;
                try {
                    bos.close();
                } catch (Exception e3) {
                }
            }
            owner.savedInfo = savedInfo;
        }
    }
}
