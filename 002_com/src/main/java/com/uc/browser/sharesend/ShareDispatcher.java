package com.uc.browser.sharesend;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

import com.uc.framework.BaseHandler;

/**
 * Sends the share intents that the share menu's platform receivers post: 1426 Sina Weibo,
 * 1427 QQ Weibo, 1428 Qzone, 1429 Renren, 1432 Maiku, 1433 Evernote go to the platform's app
 * when it is installed; those without it, and 1430 and 1431, go through the system chooser.
 */
public final class ShareDispatcher extends BaseHandler {
    static final int MSG_FIRST = 1426;
    static final int MSG_LAST = 1433;


    static String packageFor(int what) {
        switch (what) {
        case 1426:
            return "com.sina.weibo";
        case 1427:
            return "com.tencent.WBlog";
        case 1428:
            return "com.qzone";
        case 1429:
            return "com.renren.mobile.android";
        case 1432:
            return "com.maiku.note";
        case 1433:
            return "com.evernote";
        default:
            return null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what < MSG_FIRST || msg.what > MSG_LAST || !(msg.obj instanceof Intent)) {
            return;
        }
        Intent share = new Intent((Intent) msg.obj);
        if (share.getAction() == null) {
            share.setAction(Intent.ACTION_SEND);
        }
        String packageName = packageFor(msg.what);
        Intent launch;
        if (packageName != null && isInstalled(packageName)) {
            share.setPackage(packageName);
            launch = share;
        } else {
            launch = Intent.createChooser(share, null);
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(launch);
        } catch (Exception e) {
        }
    }

    static boolean isInstalled(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
