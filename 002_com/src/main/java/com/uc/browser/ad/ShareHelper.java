/*
 * Helpers for sharing that map a share target's package name to a small platform index and a
 * receiver name, measure text as half its byte count, and rewrite a shared URL through a redirect
 * base. getPlatformIndex is the shared lookup: toPlatformId and transcodeShareUrl both call it.
 * transcodeShareUrl passes through several gates (a parameter flag, the build type and an access
 * list) and returns the URL unchanged when any gate fails. When all gates pass, it swaps the URL
 * for an encoded form on a base URL.
 */
package com.uc.browser.ad;

import android.util.Base64;

import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.AccessControlMgr;
import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.UcParamManager;
import com.uc.util.crypto.Base64Codec;
import com.uc.util.codec.ByteUtils;
import com.uc.util.file.FileUtils;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.net.URLEncoder;

public final class ShareHelper {
    /**
     * Counts the bytes of the text in the named charset; any exception leaves the count at 0.
     */
    private static int getByteLength(String text) {
        int len = 0;
        try {
            len = text.getBytes("").length;
        } catch (Exception e) {
        }
        return len;
    }

    public static int getHalfLength(String text) {
        // Half the byte count, rounded up: 5 bytes gives 2.5, then 3; 0 bytes gives 0.
        return (int) Math.ceil((double) ((float) getByteLength(text) / 2.0f));
    }

    public static int getPlatformIndex(String packageName) {
        // Predicates are tried in a fixed order and the first match wins; both friends and
        // timeline receivers share index 4, and a null or unmatched name gives -1.
        int index = -1;
        if (packageName != null) {
            if (ShareInfo.isSinaWeiboReceiver(packageName)) {
                index = 0;
            } else if (ShareInfo.isQqWeiboReceiver(packageName)) {
                index = 1;
            } else if (ShareInfo.isQzoneReceiver(packageName)) {
                index = 2;
            } else if (ShareInfo.isRenrenReceiver(packageName)) {
                index = 3;
            } else if (ShareInfo.isWechatFriendsReceiver(packageName) || ShareInfo.isWechatTimelineReceiver(packageName)) {
                index = 4;
            } else if (ShareInfo.isEvernoteReceiver(packageName)) {
                index = 5;
            }
        }
        return index;
    }

    /**
     * The receiver name for a platform key, which is either a receiver name or a platform index as
     * text. An unknown key gives null.
     */
    public static String toPlatformId(String platformKey) {
        if (platformKey == null) {
            return null;
        }
        // A key already recognised as a receiver comes back unchanged; otherwise it is trimmed and
        // parsed as an index, so " 2 " gives "ShareQzoneReceiver" while "4" gives null because
        // getReceiverName names only 0 to 3.
        if (getPlatformIndex(platformKey) >= 0) {
            return platformKey;
        }
        try {
            return getReceiverName(Integer.parseInt(platformKey.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String getReceiverName(int platformIndex) {
        // Only indexes 0 to 3 have names here, so indexes 4 and 5 from getPlatformIndex, -1, and
        // any other value all return null.
        String receiverName = null;
        if (platformIndex == 0) {
            receiverName = "ShareSinaWeiboReceiver";
        } else if (platformIndex == 1) {
            receiverName = "ShareQQWeiboReceiver";
        } else if (platformIndex == 2) {
            receiverName = "ShareQzoneReceiver";
        } else if (platformIndex == 3) {
            receiverName = "ShareRenrenReceiver";
        }
        return receiverName;
    }

    public static String transcodeShareUrl(String originalUrl, String packageName, String versionCode) {
        String shareUrlTranscodeEnabled = UcParamManager.getParamString("share_url_transcode");
        // Rewriting is on when the parameter is missing, blank, "1" or "true" in any case; any
        // other value, such as "0", turns it off.
        boolean isTranscodeEnabled = shareUrlTranscodeEnabled == null || shareUrlTranscodeEnabled.trim().length() <= 0 || "1".equals(shareUrlTranscodeEnabled) || "true".equalsIgnoreCase(shareUrlTranscodeEnabled);

        // International builds skip all rewriting and get the URL back as passed.
        if (isTranscodeEnabled && !SettingModel.isInternationalVersion()) {
            // An empty list allows every URL; otherwise only URLs the list does not block are transcoded
            boolean transcodeAllowed = true;
            if (!AccessControlMgr.isAccessibleListEmpty("ResShareUrlTranscodeList")) {
                long currentTime = System.currentTimeMillis();
                // A nonzero result from the access list marks the URL as blocked, so it is
                // returned untouched.
                if (AccessControlMgr.getAccessible("ResShareUrlTranscodeList", originalUrl) != 0) {
                    transcodeAllowed = false;
                }
                new StringBuilder("shareurl whitlist cost time :").append(System.currentTimeMillis() - currentTime);
            }

            if (transcodeAllowed) {
                // Base URL comes from the parameter, then is overridden by share_url.txt in the
                // app files directory when that file reads to non-empty text, so the file takes
                // priority.
                String newUrl = UcParamManager.getParamString("share_url_replace");
                if (!StringUtils.isNotEmpty(newUrl)) {
                    newUrl = "";
                }
                File configFile = new File(AppContextHolder.getApplication().getFilesDir(), "share_url.txt");
                if (configFile.exists()) {
                    byte[] content = FileUtils.readBytes(configFile);
                    if (content != null) {
                        String str = new String(content);
                        if (StringUtils.isNotEmpty(str)) {
                            newUrl = str;
                        }
                    }
                }

                // A URL that already starts with the base is left as is, which keeps a second call
                // from wrapping an already rewritten URL again.
                if (originalUrl != null && !originalUrl.startsWith(newUrl)) {
                    String country = SettingModel.isInternationalVersion() ? "" : "";
                    getPlatformIndex(packageName);
                    if (packageName != null) {
                        packageName.equals("com.qzone");
                    }
                    try {
                        // UTF-8 bytes are bit-inverted in place (0x41 becomes 0xBE),
                        // Base64-encoded and then URL-encoded to form the src value of the v=1
                        // form.
                        byte[] srcBytes = originalUrl.getBytes("UTF-8");
                        // Invert every byte before encoding
                        for (int i = 0; i < srcBytes.length; i++) {
                            srcBytes[i] = (byte) (~srcBytes[i]);
                        }
                        byte[] encodedSrc = Base64Codec.encode(srcBytes);
                        String src = null;
                        if (encodedSrc != null) {
                            src = URLEncoder.encode(new String(encodedSrc, "UTF-8"));
                        }
                        if (StringUtils.isNotEmpty(src)) {
                            originalUrl = newUrl + "?v=1&src=" + src + "&restype=1&ucshare=1&country=" + country;
                        } else {
                            originalUrl = newUrl + "?src=" + URLEncoder.encode(originalUrl) + "&restype=1&ucshare=1&country=" + country;
                        }
                        // The version code is encrypted with ByteUtils.KEY and Base64-encoded with
                        // flag 2 (no line wrapping), then URL-encoded and appended. Because
                        // originalUrl was already reassigned above, an exception here, such as one
                        // from a null versionCode, keeps the src form without this suffix.
                        String base64Encrypted = Base64.encodeToString(ByteUtils.encrypt(versionCode.getBytes(), ByteUtils.KEY), 2);
                        StringBuilder arCurl = new StringBuilder();
                        arCurl.append(originalUrl).append("");
                        arCurl.append(URLEncoder.encode(base64Encrypted));
                        originalUrl = arCurl.toString();
                    } catch (Exception e) {
                    }
                    // Records one custom stat for each URL that reaches the rewrite step, whether
                    // or not encoding succeeded.
                    StatsModel.addCustomStats("");
                }
            }
        }
        return originalUrl;
    }
}
