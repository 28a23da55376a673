/*
 * Callback for a suggestion list from ListFetchTask; the list may be null.
 */
package com.MelvaLor.novel.reader;

import java.util.List;

public interface OnListLoadedListener {
    void onListLoaded(List list);
}
