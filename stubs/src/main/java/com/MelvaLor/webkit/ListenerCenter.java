package com.MelvaLor.webkit;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the native web engine's listener center (the libWebCore_UC renderer is not rebuilt
 * here): the network layer's events go to the registered callbacks as bundles, the event name
 * under "arg1" and its values under "arg2" onwards.
 */
public final class ListenerCenter {
    private static final ArrayList<ListenerCallback> callbacks = new ArrayList<ListenerCallback>();

    private ListenerCenter() {
    }

    public static synchronized void register(ListenerCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void unregister(ListenerCallback callback) {
        callbacks.remove(callback);
    }

    public static void dispatch(Bundle bundle) {
        ArrayList<ListenerCallback> copy;
        synchronized (ListenerCenter.class) {
            copy = new ArrayList<ListenerCallback>(callbacks);
        }
        for (ListenerCallback callback : copy) {
            callback.onCallback(bundle);
        }
    }

    public static void dispatchEvent(String name, int type, long realBytes, long savedBytes) {
        Bundle bundle = new Bundle();
        bundle.putString("arg1", name);
        bundle.putInt("arg2", type);
        bundle.putLong("arg3", realBytes);
        bundle.putLong("arg4", savedBytes);
        dispatch(bundle);
    }
}
