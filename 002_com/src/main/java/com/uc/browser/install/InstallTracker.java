package com.uc.browser.install;

import com.uc.GlobalConst;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records, for a new install, the time its first window became ready (see InstallStateHelper).
 */
public final class InstallTracker {
    private InstallTracker() {
    }

    public static void onWindowReady() {
        if (!InstallStateHelper.flagFile(GlobalConst.gDataDir).exists()) {
            return;
        }
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(InstallStateHelper.infoFile(GlobalConst.gDataDir)));
            out.writeLong(System.currentTimeMillis());
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
