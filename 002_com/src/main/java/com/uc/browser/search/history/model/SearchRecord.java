package com.uc.browser.search.history.model;

/** One search as the history keeps it: the words, the category tag, the engine url and sources. */
public class SearchRecord {
    public String keyword;
    public String searchTag;
    public String url;
    public int sourceType;
    public int searchType;
    public long time = System.currentTimeMillis();

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
