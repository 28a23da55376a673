package com.uc.browser.install;

/**
 * What the last new install left behind: whether its first window came up, and when.
 */
public final class InstallInfo {
    public boolean marked;
    public long readyTime;
}
