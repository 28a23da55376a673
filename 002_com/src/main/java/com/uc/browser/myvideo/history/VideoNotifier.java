package com.uc.browser.myvideo.history;

import android.content.Context;

import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;

/**
 * The video stores' way to the rest of the browser: the shared context and message dispatcher of
 * the handlers, reached from classes that are no handlers themselves.
 */
public final class VideoNotifier extends BaseHandler {
    private static VideoNotifier instance;

    public static synchronized VideoNotifier getInstance() {
        if (instance == null)
            instance = new VideoNotifier();
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    public final Object sendMessageSync(int what) {
        return MessageDispatcher.sendMessageSync(what);
    }

    /** Makes sure the notifier exists before a result is sent on through the dispatcher. */
    public static void notifyChanged() {
        getInstance();
    }
}
