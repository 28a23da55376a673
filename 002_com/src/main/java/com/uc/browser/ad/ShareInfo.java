/*
 * One share target entry: icon, title, id, type, enabled flag and the intent that carries the
 * share data, plus static checks on receiver ids and package names. The receiver checks compare
 * the whole id exactly, so a null or differently cased id gives false. The package checks use
 * contains, so any package name that holds the given text matches, and null gives false.
 */
package com.uc.browser.ad;

import android.content.Intent;
import android.graphics.Bitmap;

public class ShareInfo
{
    public Bitmap icon;
    public String title;
    public String id;
    /**
     * Until set, an entry has type 0 and is enabled.
     */
    public int type = 0;
    public boolean enabled = true;
    public Intent intent;
    /** Whether the share is also offered to the other weibo-like platforms. */
    public boolean syncToOthers;

    public static boolean isSinaWeiboReceiver(String receiverId)
    {
        return "ShareSinaWeiboReceiver".equals(receiverId);
    }

    public static boolean isRenrenReceiver(String receiverId)
    {
        return "ShareRenrenReceiver".equals(receiverId);
    }

    public static boolean isQqWeiboReceiver(String receiverId)
    {
        return "ShareQQWeiboReceiver".equals(receiverId);
    }

    public static boolean isQzoneReceiver(String receiverId)
    {
        return "ShareQzoneReceiver".equals(receiverId);
    }

    public static boolean isWechatFriendsReceiver(String receiverId)
    {
        return "ShareWechatFriendsReceiver".equals(receiverId);
    }

    public static boolean isWechatTimelineReceiver(String receiverId)
    {
        return "ShareWechatTimelineReceiver".equals(receiverId);
    }

    public static boolean isEvernoteReceiver(String receiverId)
    {
        return "ShareEvernoteReceiver".equals(receiverId);
    }

    /**
     * True for four of the seven exact receiver checks above and for no other id; WordCountWatcher
     * uses it to decide whether a length limit applies.
     */
    public static boolean isKnownPlatformReceiver(String receiverId)
    {
        return (isSinaWeiboReceiver(receiverId)) || (isQqWeiboReceiver(receiverId)) || (isQzoneReceiver(receiverId)) || (isRenrenReceiver(receiverId));
    }

    public static boolean isQqPackage(String packageName)
    {
        if (packageName == null)
            return false;
        return packageName.contains("com.tencent.mobileqq");
    }

    public static boolean isWechatPackage(String packageName)
    {
        if (packageName == null)
            return false;
        return packageName.contains("com.tencent.mm");
    }

    public static boolean isEvernotePackage(String packageName)
    {
        if (packageName == null)
            return false;
        return (packageName.contains("com.evernote")) || (packageName.contains("com.evernote.world"));
    }

    public String toString()
    {
        return "title = " + this.title + " type = " + this.type + " id = " + this.id;
    }
}
