/*
 * Receives BookmarkPath's full path string after each change.
 */
package com.uc.browser.bookmark;

interface PathChangeListener {
    public void onPathChanged(String path);
}
