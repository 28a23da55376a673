package com.uc.widget.titlebar;

/** Where a search's words came from; a search url's statistics carry the value less one. */
final class SearchSourceType {
    static final int TYPED = 1;
    static final int HISTORY = 2;
    static final int SUGGESTION = 3;

    private SearchSourceType() {
    }
}
