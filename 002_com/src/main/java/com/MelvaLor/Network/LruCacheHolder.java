/*
 * Singleton holding an access-ordered LruMap and a lock object for its callers.
 */
package com.MelvaLor.Network;

import java.util.Map;

public final class LruCacheHolder {
	private static LruCacheHolder instance = new LruCacheHolder();
	final Map lruCache = new LruMap(this);
	Object lock = new Object();

	public static LruCacheHolder getInstance() {
		return instance;
	}
}
