package com.uc.browser.myvideo;

/**
 * The cache list's owner: the page whose cached episodes it lists.
 */
public interface CacheActionListener {
    String getUrl();
}
