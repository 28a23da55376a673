package com.uc.browser.search.history.model;

public class SearchRecord {
}
