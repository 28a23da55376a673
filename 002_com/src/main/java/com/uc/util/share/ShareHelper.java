package com.uc.util.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.MelvaLor.device.AppContextHolder;

/**
 * Shares what a web page asks to share (shell.page_share) through the system share sheet. The
 * page's arguments are the callback, then title, text and URL; an image, when given, is the
 * base64 capture of a page region and is passed along as an extra.
 */
public final class ShareHelper {
    private static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public static void share(String[] args, String imageData) {
        Context context = AppContextHolder.getContext();
        if (context == null || args == null) {
            return;
        }
        String title = args.length > 1 ? args[1] : "";
        StringBuilder text = new StringBuilder();
        for (int i = 2; i < args.length && i < 4; i++) {
            if (!TextUtils.isEmpty(args[i]) && !"null".equalsIgnoreCase(args[i])) {
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(args[i]);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (!TextUtils.isEmpty(imageData)) {
            intent.putExtra("image_base64", imageData);
        }
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
