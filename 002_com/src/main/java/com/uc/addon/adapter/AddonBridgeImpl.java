package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonEventReceiver;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;
import com.uc.browser.addon.context.AddonContext;
import com.uc.framework.AddonManager;
import com.uc.framework.MessageDispatcher;

/**
 * The bridge of a window controller: messages go through the dispatcher of its context, and the
 * window (tab) and page events reach the addons' receivers of their actions.
 */
public class AddonBridgeImpl implements AddonBridge, AddonWindowAdapter {
    static final String ACTION_PAGE_FINISHED = "addon.action.PAGE_FINISHED_EVENT";
    static final String ACTION_PAGE_STARTED = "addon.action.PAGE_STARTED_EVENT";
    static final String ACTION_WINDOW = "addon.action.WINDOW_EVENT";

    private final AddonContext context;

    public AddonBridgeImpl(AddonContext context) {
        this.context = context;
    }

    @Override
    public MessageDispatcher getDispatcher() {
        return context.dispatcher;
    }

    @Override
    public void notifyPageFinished(AddonAdapter page) {
        Intent intent = new Intent(ACTION_PAGE_FINISHED);
        intent.putExtra("url", page.url);
        intent.putExtra("window_id", page.windowId);
        intent.putExtra("source_flag", page.sourceFlag);
        intent.putExtra("referer", page.referer);
        if (page.extra != null)
            intent.putExtra("extra", String.valueOf(page.extra));
        dispatch(intent, "event_page_finished");
    }

    @Override
    public void notifyWindow(int index, String url) {
        Intent intent = new Intent(ACTION_PAGE_STARTED);
        intent.putExtra("window_index", index);
        intent.putExtra("url", url);
        dispatch(intent, "event_page_started");
    }

    @Override
    public void onWindowAdded(int index, boolean background) {
        Intent intent = new Intent(ACTION_WINDOW);
        intent.putExtra("window_index", index);
        intent.putExtra("background", background);
        dispatch(intent, "event_window_added");
    }

    @Override
    public void onWindowRemoved(int index) {
        Intent intent = new Intent(ACTION_WINDOW);
        intent.putExtra("window_index", index);
        dispatch(intent, "event_window_removed");
    }

    /** The event goes to each enabled receiver of the intent's action. */
    private static void dispatch(Intent intent, String event) {
        ShareEventArg arg = new ShareEventArg();
        arg.intent = intent;
        for (Object receiver : AddonManager.getInstance().queryReceivers(intent))
            ((AddonEventReceiver) receiver).dispatchEvent(event, arg, null);
    }
}
