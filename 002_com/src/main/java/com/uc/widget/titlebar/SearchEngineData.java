package com.uc.widget.titlebar;

/** One search engine of a SearchCategory: its name, url template (%s for the text) and icon. */
public class SearchEngineData {
    public String mName;
    public String mHref;
    public String mIconPath;
}
