package com.uc.browser.installer;

import android.os.AsyncTask;

/**
 * Installs and starts the helper binary off the main thread; the argument is the package name.
 */
public final class BinaryInstallTask extends AsyncTask<String, Void, Boolean> {
    final BinaryInstaller installer;

    private BinaryInstallTask(BinaryInstaller installer) {
        this.installer = installer;
    }

    public BinaryInstallTask(BinaryInstaller installer, byte unused) {
        this(installer);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        if (params == null || params.length == 0 || !installer.install()) {
            return Boolean.FALSE;
        }
        return Boolean.valueOf(installer.start(params[0]));
    }
}
