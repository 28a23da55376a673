/*
 * Rewrites a request's header map in place for a given URL when the EnableHUC setting is on.
 * Per-URL checks through WebSettings.isResourceAccessible decide three things: whether to
 * normalise several headers, whether to drop one header, and whether to swap the Referer. The
 * replacement Referer comes from getReferer, which draws a random entry from the public
 * refererList. getReferer also hands out and clears the one-shot pendingReferer. Both collections
 * are filled by code outside these methods.
 */
package com.MelvaLor.business.headers;

import android.net.ParseException;
import android.webkit.URLUtil;

import com.MelvaLor.Network.UrlParser;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.WebSettings;

import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

public final class HucHeaderManager {
    private static HucHeaderManager instance = null;
    public HashSet hucSet;
    /**
     * Pool of candidate Referer strings; an entry equal to "none" yields an empty string, so no
     * Referer is set.
     */
    public Vector refererList;
    /**
     * A one-shot value: getReferer("clearhuclist") returns it once and resets it to null.
     */
    public String pendingReferer = null;

    private HucHeaderManager() {
        this.hucSet = new HashSet();
        this.refererList = new Vector();
    }

    public static synchronized HucHeaderManager getInstance() {
        if (instance == null) {
            instance = new HucHeaderManager();
        }
        return instance;
    }

    /**
     * Does nothing if url or headers is null, if WebSettings is unavailable, or if EnableHUC is
     * false. The inner synchronized block re-enters the monitor the method already holds.
     */
    public final synchronized void rewriteHeaders(String url, int type, Map headers) {
        synchronized (this) {
            boolean hucEnabled = true;
            if (url != null && headers != null && WebSettings.getInstance() != null && WebSettings.getInstance().getBoolValue("EnableHUC")) {
                // hucEnabled stays true only when the ResHUCSwitch1 check returns 0 for this url.
                // Any other result skips the Accept, Accept-Language and connection-related header
                // changes below.
                if (WebSettings.getInstance().isResourceAccessible("ResHUCSwitch1", url) != 0) {
                    hucEnabled = false;
                }
                boolean nohuceReturnEnabled = WebSettings.getInstance().isResourceAccessible("ResHUCSwitch1XUA", url) == 0;
                boolean bdtcEnabled = false;
                if (type == 0 && headers.containsKey("Referer") && ((String) headers.get("Referer")).length() > 0) {
                    String fromUrl = (String) headers.get("Referer");
                    if (fromUrl != null && URLUtil.isNetworkUrl(fromUrl)) {
                        // The anchor is stripped before parsing. A ParseException is swallowed and
                        // leaves bdtcEnabled false.
                        fromUrl = URLUtil.stripAnchor(fromUrl);
                        try {
                            UrlParser parseUrl = new UrlParser(fromUrl);
                            if (parseUrl.host != null && parseUrl.host.length() > 0) {
                                String refererKey = url + ";" + parseUrl.host;
                                if (WebSettings.getInstance().isResourceAccessible("ResHUCRefer", refererKey) == 0) {
                                    bdtcEnabled = true;
                                }
                            }
                        } catch (ParseException e) {
                        }
                    }
                }
                // User-Agent is replaced whenever the outer guard passes, whatever hucEnabled is.
                headers.remove("User-Agent");
                headers.put("User-Agent", WebSettings.getInstance().getUserAgent(url, url));
                // The header is dropped if WebPreference exists and flagCode213 is false, or if
                // the ResHUCSwitch1XUA check returns 0. With no WebPreference, only the second
                // condition applies.
                if ((WebPreference.getInstance() != null && !WebPreference.getInstance().getBooleanFlag(WebPreference.flagCode213)) || nohuceReturnEnabled) {
                    headers.remove("X-UCBrowser-UA");
                }
                if (hucEnabled) {
                    headers.remove("Win-Open-Url");
                    headers.remove("X-Z-Ticket");
                    headers.remove("Connection");
                    // Accept is rewritten only if it is already present, and types 3 and 4 keep
                    // their own value. Types 0 and 1 get a document-style list; all other types
                    // get a broader one.
                    if (headers.containsKey("Accept") && !(type == 3 || type == 4)) {
                        headers.remove("Accept");
                        if (type == 0 || type == 1) {
                            headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                        } else {
                            headers.put("Accept", "text/xml,text/html,application/xhtml+xml,image/png,text/plain,*/*;q=0.8");
                        }
                    }
                    // Accept-Language is replaced only if it is already present; its value depends
                    // on the UBISiIsInterVersion setting.
                    if (headers.containsKey("Accept-Language")) {
                        headers.remove("Accept-Language");
                        if (WebSettings.getInstance().getBoolValue("UBISiIsInterVersion")) {
                            headers.put("Accept-Language", "en-US");
                        } else {
                            headers.put("Accept-Language", "zh-CN, en-US");
                        }
                    }
                }
                // The original Referer is removed even when the pool yields an empty string, in
                // which case the request goes out with no Referer.
                if (bdtcEnabled) {
                    headers.remove("Referer");
                    String referer = getReferer("RefererList");
                    if (referer.length() > 0) {
                        headers.put("Referer", referer);
                    }
                }
            }
        }
    }

    /**
     * A null key or any key other than "clearhuclist" or "RefererList" returns an empty string, as
     * does an empty pool. Unlike rewriteHeaders this method takes no lock itself, but
     * rewriteHeaders calls it while holding the instance monitor.
     */
    public final String getReferer(String key) {
        String result = "";
        if (key == null) {
            return result;
        }
        if (key.equals("clearhuclist")) {
            if (this.pendingReferer == null) {
                return result;
            }
            result = this.pendingReferer;
            this.pendingReferer = null;
            return result;
        } else if (!key.equals("RefererList") || this.refererList.size() == 0) {
            return result;
        } else {
            // A fresh Random is created on each call; the index is uniform over the current pool
            // size.
            int nextInt = new Random().nextInt(this.refererList.size());
            return ((String) this.refererList.get(nextInt)).equals("none") ? "" : (String) this.refererList.get(nextInt);
        }
    }
}
