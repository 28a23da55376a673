package com.uc.widget.titlebar;

/** A url that matches what is typed: its title, the text shown for it and the url to visit. */
public class SmartURLListInfo {
    public String mTitle;
    public String mShowContent;
    public String mVisitURL;
}
