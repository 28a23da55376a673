package com.MelvaLor.novel.data.entity;

/**
 * A book as the novel pages describe it: name, author, cover, file size, and its offline state
 * (1 none, 2 failed, 3 done) with the error code of the last download.
 */
public class BookInfo {
    public String name;
    public String author;
    public String cover;
    public String size;
    public int offlineState = 1;
    public int errorCode;
}
