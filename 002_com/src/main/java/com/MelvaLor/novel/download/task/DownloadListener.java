/*
 * Callback for both helpers; chapter downloads report type 1, managed downloads type 0.
 */
package com.MelvaLor.novel.download.task;

/**
 * 下载事件监视的接口
 */
public interface DownloadListener {

    public abstract void onProgress(String novelName, String novelAuthor,
            int type, int status, float percent);

    public abstract boolean isNetworkAvailable();
}
