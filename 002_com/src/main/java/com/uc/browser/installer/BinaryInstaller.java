package com.uc.browser.installer;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Installs the small native helper binary that ships in the assets ("a", or "ax86" on x86)
 * under the data directory (UCMobile/amodel) and starts it with the package name.
 */
public final class BinaryInstaller {
    public final Context context;
    public String binaryName = "a";

    public BinaryInstaller(Context context) {
        this.context = context;
    }

    public static boolean isX86() {
        String abi = Build.CPU_ABI;
        return abi != null && abi.startsWith("x86");
    }

    File getTargetFile() {
        return new File(context.getApplicationInfo().dataDir + "/UCMobile/amodel/" + binaryName);
    }

    /** Copies the binary out of the assets; false when the asset is missing or cannot be written. */
    boolean install() {
        File target = getTargetFile();
        target.getParentFile().mkdirs();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(binaryName);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return target.setExecutable(true, false);
    }

    /** Starts the installed binary with the package name as its argument. */
    boolean start(String packageName) {
        try {
            Runtime.getRuntime().exec(new String[] { getTargetFile().getAbsolutePath(), packageName });
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
