/*
 * Compares URLs by the host of a second URL embedded after /content/ in their paths, with baseUrl
 * as the reference.
 */
package com.MelvaLor.novel.book;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

public final class UrlContentMatcher {

    public String lastUrl = "";
    public String baseUrl = "";

    // 比较 url 与 baseUrl 中 /content/ 之后部分的 host 是否相同
    public final boolean matchesHost(String url) {
        String host = extractHost(url);
        String hostCurrent = extractHost(this.baseUrl);
        if (!TextUtils.isEmpty(hostCurrent) && !TextUtils.isEmpty(host)) {
            return hostCurrent.equals(host);
        }
        return false;
    }

    private static String extractHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            String contentPath = extractContentPath(host);
            if (contentPath == null) {
                return null;
            }
            Uri uri = Uri.parse(contentPath);
            if (uri != null) {
                return uri.getHost();
            }
        }
        return null;
    }

    /**
     * Returns the text after /content/. An empty string means the decoded path lacks it, and null
     * means empty input or a parse or decode exception. The offset is found in the decoded path
     * but cut from the raw one.
     */
    public static String extractContentPath(String host) {
        if (!TextUtils.isEmpty(host)) {
            try {
                String pathName = Uri.parse(host).getPath();
                String decode = URLDecoder.decode(pathName);
                final String content = "/content/";
                if (!TextUtils.isEmpty(decode) && decode.contains(content)) {
                    return pathName.substring(decode.indexOf(content) + content.length());
                } else {
                    return "";
                }
            } catch (Exception e) {
            }
        }
        return null;
    }
}
