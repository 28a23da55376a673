/*
 * A lazily created single instance forwards service actions to native code through
 * ServiceManagerBridge, encoding every string argument as UTF-8 bytes. The setters and handlers
 * return the native boolean result, or false when encoding fails. The getters return the supplied
 * default whenever the native value counts as absent.
 */
package com.uc.data.service;

import com.MelvaLor.jnibridge.ServiceManagerBridge;

import java.io.UnsupportedEncodingException;

public final class ServiceActionClient {
    private static ServiceActionClient instance = null;
    private ServiceManagerBridge bridge = new ServiceManagerBridge();

    private ServiceActionClient() {
    }

    public static ServiceActionClient getInstance() {
        // getInstance is not synchronized.
        if (instance == null) {
            instance = new ServiceActionClient();
        }
        return instance;
    }

    public final boolean prepareAction(String actionName) {
        boolean r = false;
        try {
            r = this.bridge.native_prepareAction(actionName.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return r;
    }

    public final boolean setStringAttribute(String actionName, String key, String value) {
        boolean r = false;
        try {
            // Only this method catches every Exception, so a null argument makes it return false,
            // where the other methods would throw NullPointerException.
            r = this.bridge.native_setActionAttribute(actionName.getBytes("UTF-8"), key.getBytes("UTF-8"), value.getBytes("UTF-8"));
        } catch (Exception e) {
        }
        return r;
    }

    public final boolean setIntAttribute(String actionName, String key, int value) {
        boolean r = false;
        try {
            // Uses the int overload of the same native setter that setStringAttribute calls.
            r = this.bridge.native_setActionAttribute(actionName.getBytes("UTF-8"), key.getBytes("UTF-8"), value);
        } catch (UnsupportedEncodingException e) {
        }
        return r;
    }

    public final boolean handleAction(String actionName, String json) {
        boolean r = false;
        try {
            r = this.bridge.native_handleAction(actionName.getBytes("UTF-8"), json.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        return r;
    }

    public final String getStringValue(String actionName, String key, String defaultVlue) {
        String ret = "";
        try {
            byte[] data = this.bridge.native_getServiceStringValue(actionName.getBytes("UTF-8"), key.getBytes("UTF-8"));
            ret = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // An empty native result counts as absent: a zero-length byte array decodes to "" and the
        // default is returned instead.
        if (ret.length() <= 0) {
            ret = defaultVlue;
        }
        return ret;
    }

    public final int getIntValue(String actionName, String key, int defaultVlue) {
        int ret = -1;
        try {
            ret = this.bridge.native_getServiceIntValue(actionName.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        // Any negative value counts as absent: a native -5 returns defaultVlue, so a genuinely
        // negative setting cannot be read back, and -1 stays in place when encoding fails.
        if (ret < 0) {
            ret = defaultVlue;
        }
        return ret;
    }
}
