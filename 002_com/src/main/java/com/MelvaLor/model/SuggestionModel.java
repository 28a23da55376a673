package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;

/**
 * Asks the core (model 5) for search suggestions; they come back later as message 1522 with a
 * Pack of SuggestionNotifyData for the category.
 */
public class SuggestionModel {
    private static final int MODEL_ID = 5;
    private static final int CMD_QUERY_SUGGESTION = 1;
    private static SuggestionModel sInstance;

    public static synchronized SuggestionModel getInstance() {
        if (sInstance == null) {
            sInstance = new SuggestionModel();
        }
        return sInstance;
    }

    public void querySuggestionByWord(String word, String categoryName) {
        if (word == null || word.trim().length() == 0) {
            return;
        }
        ModelAgent.getInstance().executeCommand(MODEL_ID, CMD_QUERY_SUGGESTION, new Object[]{word, categoryName});
    }
}
