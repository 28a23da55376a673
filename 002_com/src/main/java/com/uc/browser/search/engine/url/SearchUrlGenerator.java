package com.uc.browser.search.engine.url;

import com.MelvaLor.model.SmartUriModel;

/** Builds the default search engine's URL for a text, as the smart-URI model gives it. */
public final class SearchUrlGenerator {
    private static SearchUrlGenerator instance;

    private SearchUrlGenerator() {
    }

    public static synchronized SearchUrlGenerator getInstance() {
        if (instance == null) {
            instance = new SearchUrlGenerator();
        }
        return instance;
    }

    /** The search URL for text typed in the address bar. */
    public String buildSearchUrl(String input) {
        return SmartUriModel.getDefaultSearchUrl(input);
    }

    /** The search URL for text chosen on a page. */
    public String buildUrl(String text) {
        return SmartUriModel.getDefaultSearchUrl(text);
    }
}
