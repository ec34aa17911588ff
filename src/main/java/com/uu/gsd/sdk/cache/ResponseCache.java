/*
 * Keeps the latest 64 strings by key, evicting the least recently used.
 */
package com.uu.gsd.sdk.cache;

import android.util.LruCache;

/** The answers of the latest requests, by request, kept in memory until the community closes. */
public final class ResponseCache extends LruCache<String, String> {
	/**
	 * An entry count, since sizeOf is not overridden.
	 */
	private static final int MAX_ENTRIES = 64;

	public ResponseCache() {
		super(MAX_ENTRIES);
	}

	public void clear() {
		evictAll();
	}
}
