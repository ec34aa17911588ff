/*
 * Stand-in for ExoPlayer 1.x, the media player the community's video player drives. A renderer can't
 * run here: this plain stand-in keeps the calls' state (tracks, position, play when ready) and plays nothing.
 */
package com.google.android.exoplayer.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public final class Util {
	public static final int SDK_INT = Build.VERSION.SDK_INT;

	public static boolean isLocalFileUri(Uri uri) {
		String scheme = uri.getScheme();
		return scheme == null || "file".equals(scheme);
	}

	public static String getUserAgent(Context context, String applicationName) {
		// Leaves out the app version, Android release and library version that ExoPlayer's version
		// adds.
		return applicationName + " ExoPlayerLib";
	}
}
