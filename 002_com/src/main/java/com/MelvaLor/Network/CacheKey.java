package com.MelvaLor.Network;

/**
 * The name a cached URL's files take: its hash in hex, with the length to keep names apart.
 */
final class CacheKey {
    static String fromUrl(String url) {
        return Integer.toHexString(url.hashCode()) + "_" + Integer.toHexString(url.length());
    }
}
