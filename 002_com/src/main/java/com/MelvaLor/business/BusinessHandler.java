package com.MelvaLor.business;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.MelvaLor.business.jni.CoreBusinessBridge;

/**
 * Hands business info changes (message 1, a BusinessMessage) to the core, one at a time, on its
 * own thread.
 */
public class BusinessHandler extends Handler {
    private static BusinessHandler instance;

    private BusinessHandler(HandlerThread thread) {
        super(thread.getLooper());
    }

    public static synchronized BusinessHandler getInstance() {
        if (instance == null) {
            HandlerThread thread = new HandlerThread("CoreBusiness");
            thread.start();
            instance = new BusinessHandler(thread);
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj instanceof BusinessMessage) {
            BusinessMessage message = (BusinessMessage) msg.obj;
            CoreBusinessBridge.nativeOnInfoChange(message.msgCode, message.value, message.info);
        }
    }
}
