package com.uc.browser.addon.mgr;

import android.graphics.Bitmap;

/**
 * One row of the addon list.
 */
public class AddonItem {
    public String id;
    public String name;
    public String description;
    public Bitmap icon;
    public long timeStamp;
    public int status;
    public int state;
    public String versionName;
    public int type;
    public boolean enabled;
}
