/*
 * Wraps one ServiceManagerBridge behind a lazily created instance and passes service names,
 * attribute names and values to its native methods as UTF-8 byte arrays. When encoding fails, each
 * call falls back to false, null or the caller's default. The string and int getters also replace
 * an empty or negative native answer with the caller's default.
 */
package com.MelvaLor.service;

import com.MelvaLor.jnibridge.ServiceManagerBridge;

import java.io.UnsupportedEncodingException;

public class ServiceManager {

    private static final String TAG = "ServiceManager";

    private static ServiceManager mIntance = null;

    /**
     * Java always supports UTF-8, so the UnsupportedEncodingException handlers below do not run in
     * practice.
     */
    private static final String mCharsetName = "UTF-8";

    private ServiceManagerBridge mThisBridge = null;

    private ServiceManager() {
        mThisBridge = new ServiceManagerBridge();
    }

    /**
     * Created on the first call and reused for every later one.
     */
    public static ServiceManager getIntance() {
        if (null == mIntance) {
            mIntance = new ServiceManager();
        }
        return mIntance;
    }

    public boolean prepareAction(String serviceName) {
        boolean ret = false;
        try {
            // Every String argument is encoded with getBytes, so each must be non-null.
            ret = mThisBridge.native_prepareAction(serviceName
                    .getBytes(mCharsetName));
        } catch (UnsupportedEncodingException e) {
        }
        return ret;
    }

    public boolean setActionAtrribute(String attribName, String attribVal,
            String serviceName) {
        boolean ret = false;
        try {
            ret = mThisBridge.native_setActionAttribute(attribName
                    .getBytes(mCharsetName), attribVal
                    .getBytes(mCharsetName), serviceName
                    .getBytes(mCharsetName));
        } catch (UnsupportedEncodingException e) {
        }
        return ret;
    }

    /**
     * Works like the name-based overload but addresses the service by its numeric id.
     */
    public boolean setActionAtrribute(String attribName, String attribVal,
            int serviceId) {
        boolean ret = false;
        try {
            ret = mThisBridge.native_setActionAttribute(attribName
                    .getBytes(mCharsetName), attribVal
                    .getBytes(mCharsetName), serviceId);
        } catch (UnsupportedEncodingException e) {
        }
        return ret;
    }

    public boolean handleAction(String actionName, String attribName) {
        boolean ret = false;
        try {
            ret = mThisBridge.native_handleAction(actionName
                    .getBytes(mCharsetName), attribName.getBytes(mCharsetName));
        } catch (UnsupportedEncodingException e) {
        }
        return ret;
    }

    public String getServiceStringValue(String serviceName, String attribName,
            String defVal) {
        byte[] reval = null;
        String tmpVal = "";
        try {
            reval = mThisBridge.native_getServiceStringValue(serviceName
                    .getBytes(mCharsetName), attribName.getBytes(mCharsetName));
            tmpVal = new String(reval, mCharsetName);
        } catch (UnsupportedEncodingException e) {

        }
        // An empty native answer yields defVal; for example, "" with defVal "x" returns "x".
        if (tmpVal.length() > 0) {
            return tmpVal;
        } else {
            return defVal;
        }
    }

    public byte[] getServiceBytesValue(String serviceName, String attribName,
            String defVal) {
        byte[] reval = null;
        try {
            // Unlike the other getters, this one hands the default to the native side as bytes
            // instead of applying it here.
            reval = mThisBridge.native_getServiceBytesValue(serviceName
                    .getBytes(mCharsetName), attribName.getBytes(mCharsetName),
                    defVal.getBytes(mCharsetName));
        } catch (UnsupportedEncodingException e) {

        }
        return reval;

    }

    public int getServiceIntValue(String serviceName, String attribName,
            int defVal) {
        int reval = -1;

        try {
            reval = mThisBridge.native_getServiceIntValue(serviceName
                    .getBytes(mCharsetName), attribName.getBytes(mCharsetName));
        } catch (UnsupportedEncodingException e) {

        }
        // Zero is a valid result. Any negative answer, including the starting value of -1 that is
        // left after a failed encoding, yields defVal.
        if (reval >= 0) {
            return reval;
        } else {
            return defVal;
        }
    }
}
