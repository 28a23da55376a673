package com.MelvaLor.novel.bean;

/**
 * A book's reading record as the novel pages pass it: the chapter id and name, and where its
 * content is fetched (content key and CDN URL).
 */
public final class ChapterInfo {
    public String chapterId;
    public String chapterName;
    public String contentKey;
    public String cdnUrl;
}
