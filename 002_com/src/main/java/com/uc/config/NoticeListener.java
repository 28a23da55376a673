package com.uc.config;

/**
 * Told the notice that a us server packet carries for the user.
 */
public interface NoticeListener {
    void onNotice(String id, String message, String url);
}
