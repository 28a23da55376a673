package com.uc.browser.addon.share;

import android.content.Context;
import android.content.Intent;

import com.uc.addon.sdk.LocalAddon;
import com.uc.addon.sdk.api.AddonEngine;
import com.uc.addon.sdk.remote.protocol.BaseArg;
import com.uc.addon.sdk.remote.protocol.IValueCallback;
import com.uc.addon.sdk.remote.protocol.ShareEventArg;
import com.uc.browser.sharesend.WeChatShare;

/**
 * Shares to a WeChat chat: the "event_share" intent goes through the WeChat SDK.
 */
public final class ShareWechatFriendsReceiver implements LocalAddon {
    private final Context context;
    private final AddonEngine engine;

    public ShareWechatFriendsReceiver(Context context, AddonEngine engine) {
        this.context = context;
        this.engine = engine;
    }

    @Override
    public void onEvent(String event, BaseArg arg, IValueCallback callback) {
        if ("event_share".equals(event) && arg instanceof ShareEventArg)
            new WeChatShare(context).share(((ShareEventArg) arg).intent, false);
    }
}
