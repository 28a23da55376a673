package com.MelvaLor.model;

import com.uc.base.config.ParamManager;

import java.net.URLEncoder;
import java.util.HashMap;

import com.MelvaLor.jnibridge.ModelAgent;

/**
 * URL safety checks through the core (model 25): checkUrlSafe asks for a page's level and keeps
 * the window as the client waiting for it; the answer comes as notification 25/3 with the URL and
 * level, and the window is found and removed by its URL. Level 10 is the plain one shown when
 * nothing is known.
 */
public class UrlSafeModel {
    private static final int MODEL_ID = 25;
    private static final int CMD_CHECK_URL = 3;
    private static final int CMD_ADD_HTTPS_TYPE = 4;
    /** The title bar's levels of a safe site: 0 a safe page, 5 a safe https page. */
    private static final int SAFE_LEVEL = 0;
    private static final int HTTPS_SAFE_LEVEL = 5;

    private static final HashMap<String, Object> gClients = new HashMap<String, Object>();

    /** Checking is off while the settings hide the safe-URL tip. */
    public static boolean isCloseUrlSafeCheck() {
        return !SettingModel.getBooleanValueByKey("IsShowSmartSafeUrlTip", true);
    }

    /** The server's parameters may ask to show a level only for dangerous pages. */
    public static boolean isShowUrlSafeOnlyWhenDanger() {
        return "1".equals(ParamManager.getInstance().getParam("urlsafe_only_danger"));
    }

    public static boolean isUrlSafeTypeHost(int level) {
        return level == SAFE_LEVEL || level == HTTPS_SAFE_LEVEL;
    }

    public static void checkUrlSafe(Object client, String url) {
        if (url == null) {
            return;
        }
        synchronized (gClients) {
            gClients.put(url, client);
        }
        ModelAgent.getInstance().executeCommand(MODEL_ID, CMD_CHECK_URL, new Object[]{url});
    }

    public static Object findClient(String url) {
        synchronized (gClients) {
            return gClients.get(url);
        }
    }

    public static void removeClient(String url) {
        synchronized (gClients) {
            gClients.remove(url);
        }
    }

    public static void addHttpsUrlSafeType(String url, int safeType) {
        ModelAgent.getInstance().executeCommand(MODEL_ID, CMD_ADD_HTTPS_TYPE, new Object[]{url, String.valueOf(safeType)});
    }

    /** The appeal page of the server for the URL and the level the user asks for. */
    public static String getAppealUrl(String url, int safeType) {
        String address = ParamManager.getInstance().getParam("urlsafe_server_appeal_addr");
        if (address == null || address.length() == 0) {
            return null;
        }
        String encoded;
        try {
            encoded = URLEncoder.encode(url != null ? url : "", "utf-8");
        } catch (Exception e) {
            encoded = "";
        }
        return address + (address.indexOf('?') >= 0 ? "&" : "?") + "url=" + encoded + "&type=" + safeType;
    }
}
