package com.uc.browser.myvideo.manager;

import android.os.AsyncTask;

import com.uc.browser.myvideo.history.VideoDownloadManager;
import com.uc.widget.dialog.BaseAlertDialog;

/**
 * Brings the video stores up to date in the background (old play history, video infos, segment
 * tasks regrouped into their videos) while progressDialog shows, and closes it when done.
 */
public final class InitTask extends AsyncTask<String, Void, Void> {
    final VideoDownloadManager manager;
    final byte mode;
    public BaseAlertDialog progressDialog;

    public InitTask(VideoDownloadManager manager, byte mode) {
        this.manager = manager;
        this.mode = mode;
    }

    @Override
    protected Void doInBackground(String... params) {
        VideoDownloadManager.migrateHistory();
        VideoDownloadManager.loadVideoInfoCache();
        manager.regroupAndSave();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
