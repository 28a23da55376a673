package com.uc.addon.adapter;

import android.content.Intent;

import com.uc.addon.engine.AddonEventReceiver;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;
import com.uc.framework.AddonManager;

/**
 * Sends the picked text, as a plain-text intent, to the receivers of text events.
 */
public class DefaultAddonLoader implements AddonLoader {
    static final String ACTION_TEXT = "addon.action.TEXT_EVENT";

    @Override
    public void handleText(String text) {
        if (text == null)
            return;
        Intent intent = new Intent(ACTION_TEXT);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        ShareEventArg arg = new ShareEventArg();
        arg.intent = intent;
        for (Object receiver : AddonManager.getInstance().queryReceivers(intent))
            ((AddonEventReceiver) receiver).dispatchEvent("event_text", arg, null);
    }
}
