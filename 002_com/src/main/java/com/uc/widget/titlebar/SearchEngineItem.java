package com.uc.widget.titlebar;

import android.graphics.drawable.Drawable;

/** An engine as the search input view shows it: name, url template, icon and category. */
public class SearchEngineItem {
    final SearchInputView owner;
    public String categoryName;
    public String name;
    public String url;
    public String iconPath;
    public Drawable icon;

    public SearchEngineItem(SearchInputView owner) {
        this.owner = owner;
    }
}
