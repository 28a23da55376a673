package com.MelvaLor.novel.cache;

import com.MelvaLor.novel.model.book.ChapterInfo;

/**
 * 搜索结果中一本小说的数据
 * 对应关键字
 * title 小说名称
 * author 作者
 * furl 文件下载地址
 * fsize 文件大小
 * ftime 文件更新时间
 * chapters 章节数目
 * time 章节更新时间
 */
public final class NovelItem {

    public String                 title;           // 小说名称
    public String                 author;          // 作者
    public String                 fileUrl;         // 文件下载地址
    public int                    fileSize;        // 文件大小
    public long                   fileTime;        // 文件更新时间
    public ChapterInfo            chapterInfo;     // 章节更新信息

    /**
     * chapterInfo is created here so decoders can fill its fields without a null check.
     */
    public NovelItem() {
        chapterInfo = new ChapterInfo();
    }
}
