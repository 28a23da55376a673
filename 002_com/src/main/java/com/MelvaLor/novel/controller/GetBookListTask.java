package com.MelvaLor.novel.controller;

import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.data.BookStore;
import com.MelvaLor.novel.data.entity.BookItem;
import com.MelvaLor.novel.views.NovelRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * shell.novelGetBookList: answers the page (callback args[0]) with the books on the shelf, newest
 * first, as {"status":1,"items":[{title, author, cover}]}.
 */
final class GetBookListTask implements Runnable {
    final NovelShellHandler handler;
    final NovelRequest request;

    GetBookListTask(NovelShellHandler handler, NovelRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void run() {
        List books = new ArrayList();
        Iterator iterator = NovelManager.getInstance().getSortedShelf().iterator();
        while (iterator.hasNext()) {
            BookshelfEntry entry = (BookshelfEntry) iterator.next();
            BookItem book = BookStore.getInstance().findBook(entry.getName(), entry.getAuthor());
            if (book != null) {
                books.add(book);
            }
        }
        NovelShellHandler.postJsResult(handler, request, NovelShellHandler.buildBookListJson(books));
    }
}
