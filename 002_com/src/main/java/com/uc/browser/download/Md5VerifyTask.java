/*
 * Hashes a file in the background and reports the digest to the owner's onMd5Computed. It sends
 * the digest with the state of the TaskRecord named by the constructor's path.
 */
package com.uc.browser.download;

import android.os.AsyncTask;

import com.uc.util.file.FileUtils;

import java.io.File;

final class Md5VerifyTask extends AsyncTask {
    private String md5 = "";
    final DownloadConfig owner;
    final String path;
    final long timeoutMs;

    Md5VerifyTask(DownloadConfig downloadConfig, String path2) {
        this.owner = downloadConfig;
        this.timeoutMs = 45000L;
        this.path = path2;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] paths = (String[]) params;
        // A null or empty argument array, a null path or a hashing exception each give an empty
        // digest.
        if (paths == null || paths.length <= 0 || paths[0] == null) {
            this.md5 = "";
        } else {
            try {
                this.md5 = FileUtils.getMd5(new File(paths[0]), this.timeoutMs);
                StringBuilder stringBuilder = new StringBuilder("VDC md5:");
                stringBuilder.append(this.md5);
            } catch (Exception e) {
                this.md5 = "";
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        TaskRecord record = this.owner.getRegistry().findTaskByName(this.path);
        // With no record of that name the result is dropped. When a record exists, even an empty
        // digest is still reported.
        if (record != null) {
            this.owner.onMd5Computed(record.state, this.md5);
        }
    }
}
