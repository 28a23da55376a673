package com.MelvaLor.novel.data.entity;

/**
 * One suggested search word under the search box.
 */
public final class SearchSuggestion {
    public String keyword;

    public SearchSuggestion(String keyword) {
        this.keyword = keyword;
    }
}
