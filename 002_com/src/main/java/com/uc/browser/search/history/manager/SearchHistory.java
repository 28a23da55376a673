package com.uc.browser.search.history.manager;

public class SearchHistory {
}
