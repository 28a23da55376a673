package com.MelvaLor.model;

import com.MelvaLor.jnibridge.ModelAgent;

import java.util.List;

/**
 * The browsing history that the core keeps (model 2): the most recently visited pages, newest
 * first, as HistoryItemData, and removal of one entry.
 */
public class HistoryModel {
    private static final int MODEL_ID = 2;
    private static final int GET_MOST_RECENT_VISITED = 1;
    private static final int DEL_HISTORY = 1;
    private static HistoryModel sInstance;

    public static synchronized HistoryModel getInstance() {
        if (sInstance == null) {
            sInstance = new HistoryModel();
        }
        return sInstance;
    }

    /** Null when the core has nothing to give. */
    public List getMostRecentVistedHistoryDataList() {
        Object[] args = new Object[]{String.valueOf(GET_MOST_RECENT_VISITED)};
        Object result = ModelAgent.getInstance().getDataSyn(MODEL_ID, args);
        return result instanceof List ? (List) result : null;
    }

    /** The type goes across as decimal text, like the other models' arguments. */
    public void delHistoryData(String url, String title, int type) {
        Object[] args = new Object[]{url, title, String.valueOf(type)};
        ModelAgent.getInstance().executeCommand(MODEL_ID, DEL_HISTORY, args);
    }
}
