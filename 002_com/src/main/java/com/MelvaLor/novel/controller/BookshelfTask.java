/*
 * Message carrying one shelf entry; ReaderTask sends one of kind 1 when closing a catalog in mode
 * 257.
 */
package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.book.BookshelfEntry;

public final class BookshelfTask extends NovelMessage {
    /** 关联的书架条目 */
    public BookshelfEntry book = null;

    public BookshelfTask(int messageType) {
        super(messageType);
    }
}
