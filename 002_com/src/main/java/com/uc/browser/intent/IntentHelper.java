package com.uc.browser.intent;

import android.content.Intent;

/**
 * Tells the intents that other apps send to have the browser act (search, share, or one of its
 * own load extras) from plain launcher and view intents.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    public static boolean isSearchIntent(Intent intent) {
        String action = intent.getAction();
        return Intent.ACTION_WEB_SEARCH.equals(action) || Intent.ACTION_SEARCH.equals(action)
                || intent.hasExtra("query") || intent.hasExtra("websearch") || intent.hasExtra("UC_WEBSEARCH");
    }

    public static boolean isBufferIntent(Intent intent) {
        return intent.hasExtra("loadbuffer") || intent.hasExtra("UC_LOADBUFFER");
    }

    public static boolean isUrlIntent(Intent intent) {
        return intent.hasExtra("openurl") || intent.hasExtra("UC_LOADURL")
                || (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null);
    }

    public static boolean isShareIntent(Intent intent) {
        String action = intent.getAction();
        return Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action);
    }

    public static boolean isSpecialIntent(Intent intent) {
        return intent != null && (isSearchIntent(intent) || isBufferIntent(intent) || isShareIntent(intent)
                || intent.hasExtra("openurl") || intent.hasExtra("UC_LOADURL"));
    }
}
