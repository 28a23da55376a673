/*
 * Reads the start of the app's own package file off the UI thread, then sends the pending upgrade
 * request with that text attached. UpgradeHandler.checkUpgrade starts this task only while its
 * apkFileContent is still null. The result is cached on the handler so later checks can skip the
 * read.
 */
package com.uc.browser.upgrade;

import android.os.AsyncTask;

import com.uc.browser.upgrade.core.UpgradeRequest;
import com.uc.browser.upgrade.core.UpgradeStats;
import com.uc.util.file.FileUtils;

import java.io.File;

final class ApkReadTask extends AsyncTask {
    final UpgradeHandler owner;
    private UpgradeRequest request;

    @Override
    protected final Object doInBackground(Object[] params) {
         return  readApkFile((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        String content = (String) result;
        // Cached even when null, so a failed read leaves the field null and the next check starts
        // a new read.
        owner.apkFileContent = content;
        // The request is dropped when the check was cancelled meanwhile
        if (!owner.buttonClicked) {
            request.apkFileContent = content;
            UpgradeStats.getInstance().request(request);
        }
    }

    public ApkReadTask(UpgradeHandler upgradeHandler,
                UpgradeRequest request) {
       this.owner = upgradeHandler;
       this.request = request;
    }

    /**
     * Returns null for a null or empty array, a null first path, or any exception from the read.
     * Only the first path is used.
     */
    private static String readApkFile(String... paths) {
       String content = null;
       if ((paths != null)
                && (paths.length > 0)
                && (paths[0] != null)) {
            try {
                content = FileUtils.readAsString(new File(paths[0]), 4000L);
            } catch (Exception e) {
            }
       }
       return content;
    }
}
