package com.MelvaLor.business.stat;

import com.MelvaLor.webkit.WebSettings;

/**
 * Whether the core's JS API stats (geolocation, battery, motion...) are reported: the server's
 * switch core_js_device_st.
 */
public final class CoreStatSwitch {
    private static final CoreStatSwitch instance = new CoreStatSwitch();
    public boolean enabled;

    public static CoreStatSwitch getInstance() {
        instance.enabled = WebSettings.getInstance().getIntValue("core_js_device_st") != 0;
        return instance;
    }
}
