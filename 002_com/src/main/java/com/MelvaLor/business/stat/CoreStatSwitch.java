package com.MelvaLor.business.stat;

import com.MelvaLor.webkit.WebSettings;

/**
 * Whether the core's JS API stats (geolocation, battery, motion...) are reported; the settings'
 * "u3js_stat" turns them on.
 */
public final class CoreStatSwitch {
    private static final CoreStatSwitch instance = new CoreStatSwitch();
    public boolean enabled;

    public static CoreStatSwitch getInstance() {
        instance.enabled = WebSettings.getInstance().getIntValue("u3js_stat") != 0;
        return instance;
    }
}
