/*
 * Callback for one chapter source loaded through NovelManager; the argument may be null.
 */
package com.MelvaLor.novel.reader;

import com.MelvaLor.novel.model.book.CatalogInfo;

public interface OnItemLoadedListener {
    void onItemLoaded(CatalogInfo book);
}
