package com.MelvaLor.webkit;

import android.net.Uri;

import com.MelvaLor.Public.Interface.IAccessControl;
import com.MelvaLor.Public.Interface.IWebSettings;
import com.MelvaLor.business.core.WebConfig;
import com.MelvaLor.business.useragent.UserAgentManager;
import com.MelvaLor.model.PlatformInfoMgr;
import com.MelvaLor.model.ServerInfoMgr;

/**
 * Stand-in for the native web engine's settings (the libWebCore_UC renderer is not rebuilt here).
 * Typed values by key are kept in the browser's own WebConfig store, so the engine and the browser
 * read one set of values. A resource list is a string value of names separated by ',' or '|'.
 */
public class WebSettings implements IWebSettings {
    public static final int FORCE_USER_SCALABLE_DEFAULT = 0;
    public static final int FORCE_USER_SCALABLE_ENABLE = 1;
    public static final int FORCE_USER_SCALABLE_DISABLE = 2;

    /** The engine thread's id, set when that thread starts; 0 until then. */
    public static int sWebCoreThreadId = 0;

    private static WebSettings instance;

    /** The browser's sources the engine reads from; each is kept as given at start. */
    private IAccessControl accessControl;
    private ServerInfoMgr serverInfo;
    private PlatformInfoMgr platformInfo;

    public static synchronized WebSettings getInstance() {
        if (instance == null) {
            instance = new WebSettings();
        }
        return instance;
    }

    /** Only a known engine thread may have its priority changed. */
    public static boolean canChangeWebCoreThreadPriority() {
        return sWebCoreThreadId > 0;
    }

    @Override
    public void setBoolValue(String key, boolean value) {
        WebConfig.getInstance().setBoolValue(key, value);
    }

    @Override
    public void setIntValue(String key, int value) {
        WebConfig.getInstance().setIntValue(key, value);
    }

    @Override
    public void setFloatValue(String key, float value) {
        WebConfig.getInstance().setFloatValue(key, value);
    }

    @Override
    public void setStringValue(String key, String value) {
        WebConfig.getInstance().setStringValue(key, value);
    }

    public boolean getBoolValue(String key) {
        return WebConfig.getInstance().getBoolValue(key);
    }

    public int getIntValue(String key) {
        return WebConfig.getInstance().getIntValue(key);
    }

    public float getFloatValue(String key) {
        return WebConfig.getInstance().getFloatValue(key);
    }

    public String getStringValue(String key) {
        return WebConfig.getInstance().getStringValue(key);
    }

    /**
     * 0 when the resource list under key names the value (a URL matches an entry by its host or
     * as a prefix), 1 otherwise.
     */
    public int isResourceAccessible(String key, String value) {
        String list = getStringValue(key);
        if (list == null || value == null) {
            return 1;
        }
        String host = null;
        try {
            host = Uri.parse(value).getHost();
        } catch (Exception e) {
        }
        for (String entry : list.split("[,|]")) {
            entry = entry.trim();
            if (entry.length() == 0) {
                continue;
            }
            if (value.equals(entry) || value.startsWith(entry) || (host != null && host.endsWith(entry))) {
                return 0;
            }
        }
        return 1;
    }

    /** A value of the system's state (such as "IsNightMode") that the browser keeps as a setting. */
    public boolean sysInfoGetBool(String key) {
        return getBoolValue(key);
    }

    /** How many more times the double tap hint shows. */
    public void setDoubleTapToastCount(int count) {
        setIntValue("DoubleTapToastCount", count);
    }

    public int getDoubleTapToastCount() {
        return getIntValue("DoubleTapToastCount");
    }

    /** The user agent for a request to url from a page at docUrl. */
    public String getUserAgent(String url, String docUrl) {
        String host = null;
        try {
            host = Uri.parse(docUrl != null ? docUrl : url).getHost();
        } catch (Exception e) {
        }
        return UserAgentManager.getInstance().getUserAgent(host != null ? host : "");
    }

    public void setAccessControl(IAccessControl accessControl) {
        this.accessControl = accessControl;
    }

    public void setServerInfo(ServerInfoMgr serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setPlatformInfo(PlatformInfoMgr platformInfo) {
        this.platformInfo = platformInfo;
    }
}
