/*
 * Hashes a file off the UI thread, then on the UI thread caches the digest in the registry. It
 * passes the digest, with the matching task item, to DownloadConfig.verifyMd5. The file hashed
 * comes from the execute argument, while the cache key and the item lookup use the constructor's
 * path.
 */
package com.uc.browser.download;

import android.os.AsyncTask;

import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;

import java.io.File;

final class Md5CacheTask extends AsyncTask {
    private String md5 = "";
    final DownloadConfig owner;
    final String path;
    /**
     * Time limit in milliseconds passed to FileUtils.getMd5, fixed at 45 s.
     */
    final long timeoutMs;

    Md5CacheTask(DownloadConfig downloadConfig, String path2) {
        this.owner = downloadConfig;
        this.timeoutMs = 45000L;
        this.path = path2;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] paths = (String[]) params;
        // A missing argument, a null path or any exception from hashing leaves md5 empty.
        if (paths == null || paths.length <= 0 || paths[0] == null) {
            this.md5 = "";
        } else {
            try {
                this.md5 = FileUtils.getMd5(new File(paths[0]), this.timeoutMs);
            } catch (Exception e) {
                this.md5 = "";
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        TaskRegistry registry = this.owner.getRegistry();
        String key = this.path;
        String hash = this.md5;
        // Empty digests are not cached, so a failed hash leaves any earlier entry for the path in
        // place.
        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(hash)) {
            registry.md5Map.put(key, hash);
        }
        registry = this.owner.getRegistry();
        String url = this.path;
        TaskItem findTaskItemByUrl = null;
        if (!StringUtils.isEmpty(url)) {
            int size = registry.itemList.size();
            // Scans linearly for the first TaskItem whose url equals the path. With no match
            // verifyMd5 is skipped. A match is verified even when the digest is empty.
            for (int i = 0; i < size; i++) {
                TaskItem item = (TaskItem) registry.itemList.get(i);
                if (item.url.equals(url)) {
                    findTaskItemByUrl = item;
                    break;
                }
            }
        }
        if (findTaskItemByUrl != null) {
            DownloadConfig.verifyMd5(findTaskItemByUrl.url, findTaskItemByUrl.path, this.md5, findTaskItemByUrl.state);
        }
    }
}
