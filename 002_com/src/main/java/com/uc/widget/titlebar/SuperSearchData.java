package com.uc.widget.titlebar;

import java.util.ArrayList;

/**
 * The search box's data as the model hands it over: the categories (SearchCategory), each with
 * its engines, the name of the default category and the search history (strings, newest first).
 */
public class SuperSearchData {
    public ArrayList mSearchCategoryList = new ArrayList();
    public ArrayList mSearchHistoryList = new ArrayList();
    public String mDefaultSearchCategoryName = "";

    /**
     * The category type that a search url's statistics carry for a category's search tag: a
     * numeric tag is its own type, any other tag (or none) is 0.
     */
    public static int searchTag2CategoryType(String searchTag) {
        if (searchTag == null) {
            return 0;
        }
        try {
            return Integer.parseInt(searchTag.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
