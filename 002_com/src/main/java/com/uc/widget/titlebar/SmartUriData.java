package com.uc.widget.titlebar;

import java.util.ArrayList;
import java.util.List;

/** The url matches (SmartURLListInfo) that the model finds for the typed text. */
public class SmartUriData {
    private final List urlList = new ArrayList();

    public List getUrlList() {
        return urlList;
    }
}
