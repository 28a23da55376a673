/*
 * A plain holder for one sync entry: an int type plus name and data strings.
 */
package com.uc.browser.cloudsync;

public final class SyncItem {
    public int type;
    public String name;
    public String data;
}
