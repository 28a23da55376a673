package com.uc.browser.intent;

import android.content.Intent;

/**
 * Reads the launch intent before the browser starts: true when another app started it to open
 * something (a page, a search, a share), in which case the splash keeps its default settings.
 */
public final class IntentParser {
    private IntentParser() {
    }

    public static boolean parse(Intent intent) {
        return intent != null && (IntentHelper.isUrlIntent(intent) || IntentHelper.isSpecialIntent(intent));
    }
}
