/*
 * Counts image loads in one StatCounter, split by direct versus proxy path and by file extension.
 * recordLoad lower-cases the URL and picks a per-type key from its suffix. It bumps the matching
 * global key and per-type key, then calls flush once the direct count passes 100 or the proxy
 * count passes 10. flush commits everything and resets both counts. recordCount and recordRequest
 * add to the same counter without triggering a flush, so their values go out with the next
 * load-driven commit. All three recording methods synchronize on the instance.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.base.items.StatCounter;

public final class ImageLoadStat {
    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Singleton mode.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static ImageLoadStat instance = null;

    /**
     * enabled is set true here, so recordLoad counts from its first call.
     */
    private ImageLoadStat() {
        counter = new StatCounter();
        enabled = true;
    }

    public synchronized static ImageLoadStat getInstance() {
        if (instance == null) {
            instance = new ImageLoadStat();
        }
        return instance;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Private members.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private StatCounter counter = null;
    /**
     * Direct loads since the last flush, compared against LOAD_GLOBAL_KEY_COUNT.
     */
    private int loadCount = 0;
    /**
     * Proxy loads since the last flush, compared against PROXY_LOAD_GLOBAL_KEY_COUNT.
     */
    private int proxyCount = 0;
    private boolean enabled = false;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Constants.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    private static final String LOAD_GLOBAL_KEY = "h_218";

    private static final String PROXY_LOAD_GLOBAL_KEY = "h_219";

    private static final String LOAD_JPG_KEY = "h_220";

    private static final String LOAD_PNG_KEY = "h_221";

    private static final String LOAD_WEBP_KEY = "h_222";

    private static final String LOAD_GIF_KEY = "h_223";

    private static final String LOAD_OTHER_KEY = "h_224";

    private static final String PROXY_LOAD_JPG_KEY = "h_225";

    private static final String PROXY_LOAD_PNG_KEY = "h_226";
    private static final String PROXY_LOAD_WEBP_KEY = "h_227";
    private static final String PROXY_LOAD_GIF_KEY = "h_228";
    private static final String PROXY_LOAD_OTHER_KEY = "h_229";

    private static final String JV1_KEY = "cjz_img_01";
    private static final String JV2_KEY = "cjz_img_02";
    private static final String JV3_KEY = "cjz_img_03";

    // LOAD
    private static final int LOAD_GLOBAL_KEY_COUNT = 100;
    private static final int PROXY_LOAD_GLOBAL_KEY_COUNT = 10;

    // ///////////////////////////////////////////////////////////////////////////////////////////
    // Public methods.
    // ///////////////////////////////////////////////////////////////////////////////////////////
    public final synchronized void recordLoad(String url, boolean isUseProxy) {
        if (enabled) {
            String STAT_JV_OTHER_KEY;
            // The direct-load branch returns early, so the proxy code below runs only when
            // isUseProxy is true.
            if (!isUseProxy) {
                loadCount++;
                counter.add(LOAD_GLOBAL_KEY, 1);
                if (url != null) {
                    // Matching uses the lower-cased URL, so "Photo.JPG" counts as jpg. A URL
                    // ending in ".jpeg", or one with a query such as "a.png?x=1", falls into the
                    // other bucket.
                    url = url.toLowerCase();
                    if (url.endsWith(".jpg")) {
                        STAT_JV_OTHER_KEY = LOAD_JPG_KEY;
                    } else if (url.endsWith(".png")) {
                        STAT_JV_OTHER_KEY = LOAD_PNG_KEY;
                    } else if (url.endsWith(".webp")) {
                        STAT_JV_OTHER_KEY = LOAD_WEBP_KEY;
                    } else if (url.endsWith(".gif")) {
                        STAT_JV_OTHER_KEY = LOAD_GIF_KEY;
                    } else {
                        STAT_JV_OTHER_KEY = LOAD_OTHER_KEY;
                    }
                } else {
                    // A null URL counts as the other type but still raises the global direct count
                    // and loadCount.
                    STAT_JV_OTHER_KEY = LOAD_OTHER_KEY;
                }
                counter.add(STAT_JV_OTHER_KEY, 1);

                if (loadCount > LOAD_GLOBAL_KEY_COUNT) {
                    flush();
                }
                return;
            }

            proxyCount++;
            counter.add(PROXY_LOAD_GLOBAL_KEY, 1);
            if (url != null) {
                url = url.toLowerCase();
                if (url.endsWith(".jpg")) {
                    STAT_JV_OTHER_KEY = PROXY_LOAD_JPG_KEY;
                } else if (url.endsWith(".png")) {
                    STAT_JV_OTHER_KEY = PROXY_LOAD_PNG_KEY;
                } else if (url.endsWith(".webp")) {
                    STAT_JV_OTHER_KEY = PROXY_LOAD_WEBP_KEY;
                } else if (url.endsWith(".gif")) {
                    STAT_JV_OTHER_KEY = PROXY_LOAD_GIF_KEY;
                } else {
                    STAT_JV_OTHER_KEY = PROXY_LOAD_OTHER_KEY;
                }
            } else {
                STAT_JV_OTHER_KEY = PROXY_LOAD_OTHER_KEY;
            }
            counter.add(STAT_JV_OTHER_KEY, 1);

            // Each flush resets both counters. A direct flush therefore discards the proxy
            // progress toward 10, and a proxy flush discards the direct progress toward 100.
            if (proxyCount > PROXY_LOAD_GLOBAL_KEY_COUNT) {
                flush();
                return;
            }
        }
    }

    public final synchronized void recordCount(int count) {
        // Adds the caller's count without touching loadCount or proxyCount, so it never causes a
        // commit by itself.
        counter.add(JV1_KEY, count);
    }

    public final synchronized void recordRequest(boolean isUseProxy) {
        new StringBuilder("add image Request for ").append(isUseProxy ? "proxy" : "direct");
        // Proxy and direct requests go to separate keys, and neither affects the flush thresholds.
        if (isUseProxy) {
            counter.add(JV3_KEY, 1);
        } else {
            counter.add(JV2_KEY, 1);
        }
    }

    private void flush() {
        counter.commit();
        loadCount = 0;
        proxyCount = 0;
    }
}
