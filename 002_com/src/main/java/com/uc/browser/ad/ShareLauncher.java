package com.uc.browser.ad;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class ShareLauncher
{
    Intent sendIntent;
    static final ArrayList supportedPackages = new ArrayList();
    Context context;
    Intent originalIntent;
    ShareResultCallback callback;
    com.uc.browser.intent.IntentResolver resolver;

    public ShareLauncher(Context context, Intent intent)
    {
        this.context = context;
        this.resolver = new com.uc.browser.intent.IntentResolver(context);
        this.sendIntent = new Intent("android.intent.action.SEND");
        String mimeType = ShareIntentBuilder.getMimeType(intent);
        String type = mimeType == null ? "*/*" : mimeType;
        this.sendIntent.setType(type);
        this.originalIntent = intent;
    }

    /**
     * Filled once when the class loads and shared by every instance.
     */
    static
    {
        supportedPackages.add("com.tencent.mm");
        supportedPackages.add("com.tencent.mobileqq");
        supportedPackages.add("com.qzone");
    }
}
