package com.MelvaLor.Network;

/**
 * URLs the engine marks for its proxy's cache ("__UCPROXY__" at the end) are fetched without the
 * mark; the cache keeps the marked variant apart.
 */
final class UrlRewriter {
    private static final String PROXY_MARK = "__UCPROXY__";

    static boolean shouldRewrite(String url) {
        return url != null && url.endsWith(PROXY_MARK);
    }

    static String rewrite(String url) {
        return url.substring(0, url.length() - PROXY_MARK.length());
    }
}
