package com.uc.widget.titlebar;

/** A category as the search input view shows it, with the engines loaded for it. */
public class SearchCategoryItem {
    final SearchInputView owner;
    public String name;
    public String searchTag;
    public String defaultEngineName;
    public boolean isDefault;
    public boolean defaultSelected;
    public SearchEngineItem[] engines;

    public SearchCategoryItem(SearchInputView owner) {
        this.owner = owner;
    }
}
