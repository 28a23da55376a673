package com.uc.browser;

/**
 * A listener in UcParamManager.listeners: told once the server parameters have been updated
 * (model message 44), so it can read the new values.
 */
public interface NovelReadingView {
    void onUcParamUpdate();
}
