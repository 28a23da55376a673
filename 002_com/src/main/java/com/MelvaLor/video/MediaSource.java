/*
 * Holds one playback request: the source uri with a normalized scheme, a redirect target, the user
 * agent, a cookie read from CookieManager, a status, and a trail of http codes and error names.
 * setup fills these from the constructor's arguments and resets any earlier redirect, status and
 * trail. The status becomes REDIRECTED once one of the setRedirect methods is given a non-empty
 * value. copy and clone both go through copyFrom, which gives the new object the same field
 * references as the source.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.net.Uri;

import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.utils.PlayerUtils;
import com.MelvaLor.webkit.CookieManager;

import java.util.Locale;

/**
 * Video request information holding all params of a source.
 */
public final class MediaSource {
    /**
     * Always the application context, taken in the constructor.
     */
    Context context;
    PlayerType playerType = PlayerType.UNKNOWN;
    Uri uri;
    Uri redirectUri;
    String userAgent;
    String cookie;
    /**
     * IDLE after setup; only setRedirectUri or setRedirectUrl with a non-empty value make it
     * REDIRECTED.
     */
    private int status = SourceState.IDLE;
    @Override
    public final Object clone() {
        MediaSource clone = copy();
        return clone;
    }

    String videoType = null;
    private String httpStatus = null;

    private MediaSource() {
    }

    public MediaSource(Context context, PlayerType pt, Uri uri, Uri uri4page, String usragent) {
        this.context = context.getApplicationContext();
        setup(pt, uri, uri4page, usragent);
    }

    /**
     * Parses the url, normalizing the case of an http or https scheme.
     */
    private static Uri parseUri(String url) {
        // A null url gives an empty Uri rather than null, and a url without ':' is parsed as it
        // is.
        if (url == null) {
            return Uri.parse("");
        }
        Uri uri = null;
        int end = url.indexOf(':');
        if (end == -1) {
            uri = Uri.parse(url);
        } else {
            String scheme = url.substring(0, end + 1);
            // match http, https
            if (scheme.equals("http:") || scheme.equals("https:")) {
                uri = Uri.parse(url);
            } else {
                String lower = scheme.toLowerCase(Locale.getDefault());
                if (lower.equals("http:")) {
                    uri = Uri.parse("http:" + url.substring(5));
                } else if (lower.equals("https:")) {
                    uri = Uri.parse("https:" + url.substring(6));
                } else {
                    uri = Uri.parse(url);
                }
            }
        }
        return uri;
    }

    final void setup(PlayerType pt, Uri uri, Uri uri4page, String usragent) {
        playerType = pt;
        this.uri = parseUri(uri.toString());
        // The redirect target starts as the uri itself, so toString shows one address until a
        // redirect differs.
        redirectUri = this.uri;
        status = SourceState.IDLE;
        videoType = null;
        httpStatus = null;

        // get page cookie
        if (uri != null) {
            cookie = CookieManager.getInstance().getCookie(uri.toString());
            // An empty cookie is stored as null.
            if (cookie != null && cookie.length() <= 0) {
                cookie = null;
            }
        } else {
            cookie = null;
        }

        // The user agent is chosen in this order: the given one, then PlayerUtils' choice for the
        // page's host (an empty host when there is no page uri), then PlayerUserAgent.USER_AGENT.
        if (usragent == null || usragent.length() == 0) {
            String host = uri4page != null ? uri4page.getHost() : "";
            userAgent = PlayerUtils.getUserAgent(host);
            if (userAgent == null || userAgent.length() == 0) {
                userAgent = PlayerUserAgent.USER_AGENT;
            }
        } else {
            userAgent = usragent;
        }
    }

    public final boolean isRedirected() {
        return (status == SourceState.REDIRECTED);
    }

    public final void setRedirectUri(Uri uri) {
        // An empty uri is ignored, leaving status and cookie unchanged.
        if (uri.toString().length() > 0) {
            this.redirectUri = parseUri(uri.toString());
            status = SourceState.REDIRECTED;
            String ck = CookieManager.getInstance().getCookie(this.redirectUri.toString());
            // The redirect's cookie is preferred; when it is empty and the redirect differs from
            // uri, the original uri's cookie is used instead, and the result may still be null.
            if (ck == null || ck.length() == 0) {
                if (!redirectUri.equals(this.uri)) {
                    ck = CookieManager.getInstance().getCookie(this.uri.toString());
                }
            }
            cookie = ck;
        }
    }

    /**
     * Unlike setRedirectUri, this leaves the cookie unchanged.
     */
    public final void setRedirectUrl(String url) {
        if (url.length() > 0) {
            this.redirectUri = parseUri(url);
            status = SourceState.REDIRECTED;
        }
    }

    /**
     * Copies references field by field and returns this, so copy can chain it on a fresh instance.
     */
    public final MediaSource copyFrom(MediaSource src) {
        context = src.context;
        playerType = src.playerType;
        uri = src.uri;
        redirectUri = src.redirectUri;
        userAgent = src.userAgent;
        cookie = src.cookie;
        status = src.status;
        videoType = src.videoType;
        httpStatus = src.httpStatus;
        return this;
    }

    public final MediaSource copy() {
        MediaSource dupe = new MediaSource();
        return dupe.copyFrom(this);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(256);
        String src = uri == null ? "" : uri.toString();
        if (src.length() > 0 && redirectUri != null) {
            if (uri.equals(redirectUri)) {
                builder.append(src);
            } else {
                builder.append(redirectUri.toString()).append(" <- ").append(src);
            }
        } else {
            builder.append(src);
        }
        if (cookie != null && cookie.length() > 0) {
            builder.append(", Cookie: ").append(cookie);
        }
        if (userAgent != null && userAgent.length() > 0) {
            builder.append(", User-Agent: ").append(userAgent);
        }
        return builder.toString();
    }

    public final String getVideoType() {
        new StringBuilder("getVideoType ").append(videoType);

        return videoType;
    }

    /**
     * Joins codes with dots, so 302 followed by 200 gives "302.200".
     */
    public final void appendHttpStatus(int status) {
        new StringBuilder("setHttpStatusCode code=").append(status).append(", ").append(httpStatus);
        String code = String.valueOf(status);
        if (httpStatus == null) {
            httpStatus = code;
        } else {
            httpStatus = httpStatus + "." + code;
        }
    }

    public final String getHttpStatus() {
        new StringBuilder("getHttpStatus ").append(httpStatus);
        return httpStatus;
    }

    /**
     * Appends the simple exception name found in the given text to the http status.
     */
    public final void appendErrorName(String errorName) {
        String name = null;

        // Takes the text between the last dot before "Exception" and "Exception":
        // "java.net.SocketTimeoutException: x" gives "SocketTimeout".
        int eIndex = errorName.indexOf("Exception");
        int start = eIndex == -1 ? -1 : errorName.lastIndexOf(".", eIndex);
        if (start != -1) {
            name = errorName.substring(start + 1, eIndex);
        }

        // When no name is found, a null trail stays null and an existing trail gains ".null".
        if (httpStatus == null) {
            httpStatus = name;
        } else {
            httpStatus = httpStatus + "." + name;
        }
    }
}
