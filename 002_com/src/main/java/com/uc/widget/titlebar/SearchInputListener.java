package com.uc.widget.titlebar;

import com.uc.framework.WindowListener;

/** Told what the user does in the search input view; SearchBoxWindow acts on it. */
public interface SearchInputListener extends WindowListener {
    void onSearchEngineSelected(String searchText, SearchEngineItem engine);

    void onCancelSearch();

    void exitWindow();

    void resetSuggestions();

    void onCategorySelected(SearchCategoryItem category);

    void onInputChanged(String text);

    void onQueryRequested(String text);

    void onWindowShown();

    void onSuggestionClicked(String text, SearchHistoryItem item);

    void onSuggestionSubmitted(String text, SearchHistoryItem item, boolean isPreset);

    void onClearHistory();

    void onSuggestionLongPressed(SearchHistoryItem item);

    void updateEngineIcon();
}
