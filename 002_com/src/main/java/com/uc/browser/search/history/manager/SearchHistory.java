package com.uc.browser.search.history.manager;

import com.uc.browser.search.history.model.SearchRecord;

import java.util.ArrayList;
import java.util.List;

/** Keeps the searches made in this run, newest last, up to MAX_RECORDS. */
public final class SearchHistory {
    public static final int MAX_RECORDS = 100;
    private static SearchHistory instance;
    private final ArrayList<SearchRecord> records = new ArrayList<SearchRecord>();

    private SearchHistory() {
    }

    public static synchronized SearchHistory getInstance() {
        if (instance == null) {
            instance = new SearchHistory();
        }
        return instance;
    }

    public synchronized void addRecord(SearchRecord record) {
        if (record == null) {
            return;
        }
        records.add(record);
        while (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }

    public synchronized List<SearchRecord> getRecords() {
        return new ArrayList<SearchRecord>(records);
    }
}
