package com.MelvaLor.novel.model.book;

/**
 * What NovelFileStore reports after appending a chapter's data to a book file: where the data
 * starts, its length, the file, and status 0 (written) or 1 (I/O error).
 */
public final class StoreResult {
    public int offset;
    public int length;
    public String path;
    public int status;
}
