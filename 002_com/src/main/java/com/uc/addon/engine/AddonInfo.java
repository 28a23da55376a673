package com.uc.addon.engine;

import android.graphics.Bitmap;

/**
 * What the browser shows and keeps of an addon: installed, or offered as a package to download.
 */
public class AddonInfo implements IAddon {
    public String id;
    public String name;
    public String description;
    public String versionName;
    public String versionCode;
    public Bitmap icon;
    public long timeStamp;
    /** The addon's install status, as the engine last set it. */
    public int status;
    /** 0 builtin, 2 remote, 3 plugin, -1 unknown. */
    public int type = -1;
    public boolean enabled = true;

    /** Of an offered package: the id it installs as, its plugin key, its links and its size. */
    public String addonId;
    public String pluginKey;
    public String url;
    public String downloadUrl;
    public String settingsUrl;
    public long size;

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
