package com.uc.addon.engine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An addon as its descriptor (addon.xml) or the saved addon list describes it.
 */
public class AddonInfo3 {
    public String id;
    public String name;
    public String icon;
    public String description;
    public String versionCode;
    public String versionName;
    public String minSdkVersion;
    public String sdkVersion;
    public String launchMode;
    public int type = -1;
    public boolean enabled = true;
    public long timeStamp;
    public HashMap<String, AddonPermission> permissions;
    public ArrayList components;
}
