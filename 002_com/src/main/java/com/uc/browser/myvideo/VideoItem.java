package com.uc.browser.myvideo;

/**
 * 视频实体.
 */
public class VideoItem {
    public String title;// 标题
    public String thumbnailPath;// 缩略图路径
    public String path;// 文件路径
    public String mimeType;
    /**
     * Size in bytes, as read from the media store.
     */
    public long size;// 文件大小
}
