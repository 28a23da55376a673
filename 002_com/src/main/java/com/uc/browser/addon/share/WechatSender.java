package com.uc.browser.addon.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sends a share intent to WeChat: to a chat, or to the moments; without WeChat, to the chooser.
 */
final class WechatSender {
    static final String PACKAGE = "com.tencent.mm";
    static final String TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    static void send(Context context, Intent shareIntent, boolean timeline) {
        if (context == null || shareIntent == null)
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = shareIntent.getStringExtra("content");
        String url = shareIntent.getStringExtra("url");
        intent.putExtra(Intent.EXTRA_TEXT, text == null ? url : (url == null ? text : text + " " + url));
        intent.putExtra(Intent.EXTRA_SUBJECT, shareIntent.getStringExtra("title"));
        Intent launch = intent;
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            if (timeline)
                intent.setComponent(new ComponentName(PACKAGE, TIMELINE_ACTIVITY));
            else
                intent.setPackage(PACKAGE);
        } catch (Exception e) {
            launch = Intent.createChooser(intent, null);
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(launch);
        } catch (Exception e) {
        }
    }
}
