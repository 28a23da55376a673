package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.IUserAgent;
import com.MelvaLor.Public.Interface.UserAgentLoader;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.webkit.WebSettings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Hands the browser's stored settings to the web core's settings: each key the core reads is
 * listed under the type it reads it as, and the stored string is converted to that type. The
 * shared instance wraps the core's global settings; WebWindowAdapter.getTabState wraps a tab's.
 */
public final class WebSettingAdapter {
    private static WebSettingAdapter instance;

    /** Takes the user agents, which the core keeps apart from its settings. */
    public static final IUserAgent userAgentHandler = UserAgentLoader.getUserAgent();

    public final Set<String> stringKeys = new HashSet<String>(Arrays.asList(
            "DefaultTextEncodingName", "FoxyServerAddr", "NetworkErrorLogRomPath", "UBISiVersion"));
    public final Set<String> intKeys = new HashSet<String>(Arrays.asList(
            "FlashVideoSwitch", "ImageQuality", "IsQuickMode", "LayoutStyle", "NETWORK_HTTPS_PRE_CON",
            "NETWORK_THREAD_NUM", "PageForceUserScalable", "RenderTime_Collect_Frequency", "UCCustomFontSize",
            "UserAgentType", "VideoSwitch", "WapPreconTimeOut", "core_js_device_st", "u3_sVM", "u3js_ijst",
            "u3js_sVT", "u3pb_s_zyfz", "u3pb_sqzsf", "u3pb_szddq"));
    public final Set<String> boolKeys = new HashSet<String>(Arrays.asList(
            "Async_Transanction_Handle", "DoubleTapZoom", "EnableHUC", "Flip_Swiping_Collect_Switch",
            "NetworkCanConnectFoxy", "OFFNET_EANBLE", "OFFNET_ON", "PagePreferSimple", "Performance_Collect_Switch",
            "Scroll_Swiping_Collect_Switch", "UBISiIsInterVersion", "UBISiNetWorkErrorStaticSwitch", "UseWideViewport",
            "WapPreconEnable", "force_systemplayer", "systemplayerandroidversion", "ucvideoview"));
    public final Set<String> floatKeys = new HashSet<String>(Arrays.asList("UCFontSizeFloat"));
    public final Set<String> userAgentKeys = new HashSet<String>(Arrays.asList("XUCBrowserUA"));

    /** The core's settings; null when the core gave none. */
    public final WebSettings settings;

    public WebSettingAdapter(WebSettings settings) {
        this.settings = settings;
    }

    public static synchronized WebSettingAdapter getInstance() {
        if (instance == null) {
            instance = new WebSettingAdapter(WebSettings.getInstance());
        }
        return instance;
    }

    public void setBoolean(String key, boolean value) {
        if (settings != null) {
            settings.setBoolValue(key, value);
        }
    }

    public void setString(String key, String value) {
        if (settings != null) {
            settings.setStringValue(key, value);
        }
    }

    public void setBooleanSetting(String key, boolean value) {
        setBoolean(key, value);
    }

    public void setIntSetting(String key, int value) {
        if (settings != null) {
            settings.setIntValue(key, value);
        }
    }

    public boolean hasFlag(String key) {
        return settings != null && settings.getBoolValue(key);
    }

    public void setFlag(String key, boolean value) {
        setBoolean(key, value);
    }

    /** Only the keys the core reads are pushed to it. */
    public boolean shouldPersist(String key) {
        return stringKeys.contains(key) || intKeys.contains(key) || boolKeys.contains(key)
                || floatKeys.contains(key) || userAgentKeys.contains(key);
    }

    public void setValue(String key, boolean value) {
        setBoolean(key, value);
    }

    public void applyStringSetting(String key, String value) {
        setString(key, value);
    }

    /** A value that is not a number is left out. */
    public void applyIntSetting(String key, String value) {
        if (settings != null) {
            try {
                settings.setIntValue(key, Integer.parseInt(value.trim()));
            } catch (NumberFormatException e) {
                // keeps the core's current value
            }
        }
    }

    public void applyBooleanSetting(String key, String value) {
        setBoolean(key, SettingModel.strToBoolean(value));
    }

    /** A value that is not a number is left out. */
    public void applyFloatSetting(String key, String value) {
        if (settings != null) {
            try {
                settings.setFloatValue(key, Float.parseFloat(value.trim()));
            } catch (NumberFormatException e) {
                // keeps the core's current value
            }
        }
    }

    /** Resource lists are read back by key when the core asks whether a resource is accessible. */
    public void applyResourceSetting(String key) {
        setString(key, SettingModel.getValueByKey(key));
    }

    /** "LOW" lets the page's engine thread yield while the home page animates; "NORMAL" restores it. */
    public void setPriority(String priority) {
        WebWindow.EngineThread.INSTANCE.setPriority(priority);
    }
}
