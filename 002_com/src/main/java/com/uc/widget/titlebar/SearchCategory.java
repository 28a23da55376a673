package com.uc.widget.titlebar;

import java.util.ArrayList;

/** One search category of SuperSearchData: its name, tag, default engine and engines. */
public class SearchCategory {
    public String mName;
    public String mSearchTag;
    public String mDefaultSearchEngineName;
    public ArrayList mSearchEngineList = new ArrayList();
}
