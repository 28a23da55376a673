package com.uc.widget.titlebar;

/**
 * One line of the search suggestions: a history entry, a suggestion or a url match (type), with
 * its text, the content shown under it and the url it opens.
 */
public class SearchHistoryItem {
    final SearchInputView owner;
    public int type;
    public String text;
    public String content;
    public String url;

    public SearchHistoryItem(SearchInputView owner) {
        this.owner = owner;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SearchHistoryItem)) {
            return false;
        }
        SearchHistoryItem item = (SearchHistoryItem) other;
        return type == item.type && (text == null ? item.text == null : text.equals(item.text));
    }

    @Override
    public int hashCode() {
        return 31 * type + (text == null ? 0 : text.hashCode());
    }
}
