/*
 * Parallel arrays of menu action ids and their titles, matched by index.
 */
package com.uc.browser.download;

public final class DownloadMenuItems {
    public int[] ids;
    public String[] titles;
}
