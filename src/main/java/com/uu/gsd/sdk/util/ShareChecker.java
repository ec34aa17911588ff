/*
 * init caches, once, whether the account list is non-empty; isShareSupported only reads that flag,
 * so it stays false until init has run.
 */
package com.uu.gsd.sdk.util;

import com.pubsky.android.PubSky;

/** Whether sharing can work: the share service needs an account signed in. */
public final class ShareChecker {
	private static boolean supported;

	public static void init() {
		supported = !PubSky.getAccountList().isEmpty();
	}

	public static boolean isShareSupported() {
		return supported;
	}
}
