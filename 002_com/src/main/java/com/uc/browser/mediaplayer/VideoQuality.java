/*
 * Three video quality levels, declared from the lowest to the highest.
 */
package com.uc.browser.mediaplayer;

public enum VideoQuality {
    /**
     * 标清
     */
    normal,
    /**
     * 高清
     */
    high,
    /**
     * 超清
     */
    superHigh;
}
