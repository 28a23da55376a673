/*
 * Mutable record of one book's download, shared between a helper and its worker code; status holds
 * the numeric codes used throughout the package.
 */
package com.MelvaLor.novel.download.task;

/**
 * 下载任务信息记录类
 */
public final class DownloadTask {

    final BaseDownloadHelper owner;
    public boolean enabled = true;

    /**
     * requestId links a managed creation request to this record, and taskId holds the download
     * manager's id; chapter downloads store -1 in both.
     */
    public int requestId = 0;
    public int taskId;
    public String novelName;
    public String novelAuthor;
    public int status;
    public String label = "";//原始URL
    public String filePath = "";//下载的文件内容保存路径和名字
    public boolean silent = false;

    public DownloadTask(BaseDownloadHelper owner, int reqId, int id,
            String novelName, String novelAuthor, String url) {
        this.owner = owner;
        this.requestId = reqId;
        this.taskId = id;
        this.novelName = novelName;
        this.novelAuthor = novelAuthor;
        this.status = 0;
        this.label = url;
        this.filePath = "";
    }
}
