package org.android.agoo.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Agoo push client's registrar (the push service can't be had here). Registration
 * is kept on the device: baseRegister stores the app's key, secret and channel with a registration
 * id made from them and the package, isRegistered and getRegistrationId read it back, unregister
 * clears it. With no push server, a proxied request can't be delivered: it is answered with a
 * failure.
 */
public class BaseRegistrar {
    public static final String ERROR_NO_SERVICE = "ER_NO_PUSH_SERVICE";

    private static final String PREFS = "agoo_registrar";
    private static final String KEY_APP_KEY = "app_key";
    private static final String KEY_APP_SECRET = "app_secret";
    private static final String KEY_TT_ID = "tt_id";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_UT_VERSION = "ut_version";
    private static final String KEY_DEBUG = "debug";
    private static final String KEY_DEBUG_LOG = "debug_log";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setDebug(Context context, boolean debug, boolean log) {
        prefs(context).edit().putBoolean(KEY_DEBUG, debug).putBoolean(KEY_DEBUG_LOG, log).apply();
    }

    public static void setUTVersion(Context context, String version) {
        prefs(context).edit().putString(KEY_UT_VERSION, version).apply();
    }

    protected static void baseRegister(Context context, String appKey, String appSecret, String ttId) {
        String seed = context.getPackageName() + "|" + appKey + "|" + ttId;
        String registrationId = UUID.nameUUIDFromBytes(seed.getBytes()).toString();
        prefs(context).edit().putString(KEY_APP_KEY, appKey).putString(KEY_APP_SECRET, appSecret)
                .putString(KEY_TT_ID, ttId).putString(KEY_REGISTRATION_ID, registrationId).apply();
    }

    public static boolean isRegistered(Context context) {
        return getRegistrationId(context) != null;
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, null);
    }

    public static void unregister(Context context) {
        prefs(context).edit().remove(KEY_REGISTRATION_ID).apply();
    }

    protected static void sendAsynMtop(Context context, MtopProxyRequest request) {
        sendAsynMtop(context, request, null);
    }

    protected static void sendAsynMtop(Context context, MtopProxyRequest request,
            MtopProxyResponseHandler handler) {
        if (handler != null) {
            handler.onFailure(ERROR_NO_SERVICE, "no push server for " + request.getApi());
        }
    }
}
