package com.MelvaLor.novel.data;

import com.MelvaLor.novel.book.BookshelfEntry;
import com.MelvaLor.novel.cache2.NovelManager;
import com.MelvaLor.novel.cache2.OfflineStore;
import com.MelvaLor.novel.cache2.book.OfflineTask;
import com.MelvaLor.novel.data.entity.BookInfo;
import com.MelvaLor.novel.data.entity.BookItem;
import com.MelvaLor.novel.stats.NovelUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The books the novel pages have handed to the shell, by id, with the shelf (NovelManager) and the
 * offline downloads (OfflineStore) behind them.
 */
public final class BookStore {
    private static final BookStore INSTANCE = new BookStore();
    private final HashMap books = new HashMap();

    private BookStore() {
    }

    public static BookStore getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the shelf so that later lookups see it.
     */
    public static void initialize() {
        NovelManager.prepare();
    }

    public static void addSearchHistory(String keyword) {
        NovelManager.recordSearch(keyword);
    }

    public final synchronized void putBook(BookItem book) {
        if (book != null) {
            book.added = isInBookshelf(book);
            books.put(book.getNovelId(), book);
        }
    }

    public final synchronized BookInfo getBook(String novelId) {
        return novelId == null ? null : (BookInfo) books.get(novelId);
    }

    /**
     * A book the pages never handed over is still found when it is on the shelf.
     */
    public final synchronized BookItem findBook(String name, String author) {
        Iterator iterator = books.values().iterator();
        while (iterator.hasNext()) {
            BookItem book = (BookItem) iterator.next();
            if (equal(book.name, name) && equal(book.author, author)) {
                return book;
            }
        }
        BookshelfEntry entry = NovelManager.getInstance().findNovelByName(name, author);
        if (entry == null) {
            return null;
        }
        BookItem book = new BookItem();
        book.name = entry.getName();
        book.author = entry.getAuthor();
        book.cover = entry.getCoverUrl();
        book.size = entry.getLastChapter();
        book.added = true;
        book.offlineState = entry.isDownloaded() ? 3 : 1;
        books.put(book.getNovelId(), book);
        return book;
    }

    public final boolean isInBookshelf(BookItem book) {
        return book != null && NovelManager.getInstance().containsNovel(book.name, book.author);
    }

    public final synchronized boolean addToShelf(BookItem book) {
        if (book == null) {
            return false;
        }
        BookshelfEntry entry = new BookshelfEntry();
        entry.setName(book.name);
        entry.setAuthor(book.author);
        entry.setCoverUrl(book.cover);
        entry.setLastChapter(book.size);
        boolean added = NovelManager.getInstance().addToShelf(entry);
        book.added = added || isInBookshelf(book);
        books.put(book.getNovelId(), book);
        return added;
    }

    /**
     * True while the book's offline download is still pending or running (not finished, cancelled
     * or failed).
     */
    public final synchronized boolean isDownloading(String key) {
        String name = null;
        String author = null;
        Iterator iterator = books.values().iterator();
        while (iterator.hasNext()) {
            BookItem book = (BookItem) iterator.next();
            if (equal(NovelUtils.encodeKey(book.name, book.author), key)) {
                name = book.name;
                author = book.author;
                break;
            }
        }
        if (name == null) {
            BookshelfEntry entry = NovelManager.getInstance().findNovelByKey(key);
            if (entry == null) {
                return false;
            }
            name = entry.getName();
            author = entry.getAuthor();
        }
        OfflineTask task = OfflineStore.loadOfflineTask(name, author);
        return task != null && task.status != 0 && task.status != 1004 && task.status != 1005 && task.status != 1006;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
