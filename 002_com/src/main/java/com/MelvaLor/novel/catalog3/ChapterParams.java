/*
 * Mutable holder of one chapter's ids, text, image URLs, tags, start offset, source view and a
 * loaded flag.
 */
package com.MelvaLor.novel.catalog3;

import com.MelvaLor.novel.controller.ReaderView;

public final class ChapterParams {
    public String bookId = null;
    public String chapterId = null;
    public ReaderView chapterSource;
    public String[] imageUrls = null;
    public boolean loaded = false;
    public String startOffset = "0";
    public String[] tags = null;
    public String text = "";
}
