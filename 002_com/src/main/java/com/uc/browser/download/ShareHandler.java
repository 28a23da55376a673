package com.uc.browser.download;

import android.content.Intent;

import com.uc.framework.BaseHandler;

/** Shares a download's link with another app. */
final class ShareHandler {
    void share(String fileName, String url, String savePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, fileName);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(intent, fileName);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseHandler.mContext.startActivity(chooser);
    }
}
