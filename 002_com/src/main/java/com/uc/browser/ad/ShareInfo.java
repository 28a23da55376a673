package com.uc.browser.ad;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * One share target: its id, title, icon and the intent that carries the shared data.
 */
public class ShareInfo
{
    public Bitmap icon;
    public String title;
    public String id;
    public int type = 0;
    public boolean enabled = true;
    public Intent intent;
    /** Whether the share is also offered to the other weibo-like platforms. */
    public boolean syncToOthers;

    /**
     * The receiver checks compare the id exactly. A null id gives false, because the literal is
     * the receiver of equals.
     */
    public static boolean isSinaWeiboReceiver(String paramString)
    {
        return "ShareSinaWeiboReceiver".equals(paramString);
    }

    public static boolean isRenrenReceiver(String paramString)
    {
        return "ShareRenrenReceiver".equals(paramString);
    }

    public static boolean isQqWeiboReceiver(String paramString)
    {
        return "ShareQQWeiboReceiver".equals(paramString);
    }

    public static boolean isQzoneReceiver(String paramString)
    {
        return "ShareQzoneReceiver".equals(paramString);
    }

    public static boolean isWechatFriendsReceiver(String paramString)
    {
        return "ShareWechatFriendsReceiver".equals(paramString);
    }

    public static boolean isWechatTimelineReceiver(String paramString)
    {
        return "ShareWechatTimelineReceiver".equals(paramString);
    }

    public static boolean isEvernoteReceiver(String paramString)
    {
        return "ShareEvernoteReceiver".equals(paramString);
    }

    /**
     * Wechat and Evernote receivers are not counted here, so WordCountWatcher gives them no
     * character limit.
     */
    public static boolean isKnownPlatformReceiver(String paramString)
    {
        return (isSinaWeiboReceiver(paramString)) || (isQqWeiboReceiver(paramString)) || (isQzoneReceiver(paramString)) || (isRenrenReceiver(paramString));
    }

    public static boolean isQqPackage(String paramString)
    {
        if (paramString == null)
            return false;
        // Matches by substring, so any package whose name contains this text counts.
        return paramString.contains("com.tencent.mobileqq");
    }

    public static boolean isWechatPackage(String paramString)
    {
        if (paramString == null)
            return false;
        return paramString.contains("com.tencent.mm");
    }

    public static boolean isEvernotePackage(String paramString)
    {
        if (paramString == null)
            return false;
        return (paramString.contains("com.evernote")) || (paramString.contains("com.evernote.world"));
    }

    public String toString()
    {
        return "title = " + this.title + " type = " + this.type + " id = " + this.id;
    }
}
