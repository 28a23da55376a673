package com.uc.browser.mediaplayer;

import android.content.Context;

import com.uc.framework.MessageDispatcher;

/**
 * The dispatcher and context the player's add-on prompts use, set by whoever opens the player.
 */
public final class DownloadAddonHelper {
    private static final DownloadAddonHelper instance = new DownloadAddonHelper();

    MessageDispatcher dispatcher;
    Context context;

    private DownloadAddonHelper() {
    }

    public static DownloadAddonHelper getInstance() {
        return instance;
    }

    public void init(MessageDispatcher dispatcher, Context context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    public static Context getContext() {
        return instance.context;
    }
}
