package com.uc.uidl.gen.Suggestion;

import java.util.ArrayList;

/**
 * The suggestions for a search engine category: status -1 when the query failed.
 */
public class SuggestionNotifyData {
    public int status;
    public String category;
    public ArrayList suggestions = new ArrayList();
}
