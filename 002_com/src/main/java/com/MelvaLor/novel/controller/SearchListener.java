package com.MelvaLor.novel.controller;

import java.util.List;

/**
 * The search window as NovelSearchController drives it: it gives the typed keyword and shows the
 * history and hot words, and the associated words found for the keyword.
 */
public interface SearchListener extends MessageCallback {
    String getKeyword();

    void updateWords(String defaultWord, String[] history, String[] hotwords);

    void setAssociateWords(List list);
}
