/*
 * Bridges native code and the Java business layer. It declares two native entry points, one for
 * logging and one for info changes. postInfo packs a code, a value and an info string into a
 * BusinessMessage and queues it on the BusinessHandler singleton under message code 1. When no
 * handler exists yet, the info is dropped without any error.
 */
package com.MelvaLor.business.jni;

import android.os.Message;

import com.MelvaLor.business.BusinessHandler;
import com.MelvaLor.business.BusinessMessage;

public class CoreBusinessBridge {
    private static CoreBusinessBridge instance = null;

    private CoreBusinessBridge() {
    }

    protected static native void nativeAndroidLogPrint(int logLevel,
            String filter, String msg, String tag);

    public static native void nativeOnInfoChange(int msgCode, String value,
            String info);

    /**
     * Synchronized on the class, so concurrent first calls still create only one bridge.
     */
    public synchronized static CoreBusinessBridge getInstance() {
        if (instance == null) {
            instance = new CoreBusinessBridge();
        }
        return instance;
    }

    public final synchronized void postInfo(int msgCode, String value,
            String info) {
        BusinessHandler iH = BusinessHandler.getInstance();
        if (iH != null) {
            BusinessMessage iBM = new BusinessMessage(msgCode, value, info);
            Message message = iH.obtainMessage(1);
            message.obj = iBM;
            iH.sendMessage(message);
        }

    }
}
