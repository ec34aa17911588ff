/*
 * Builds the bundle to share and opens the popup of share targets. share first reports the source
 * as a custom event, then makes a SharePopup that keeps the bundle and result listener, and shows
 * it at the bottom of the screen over the anchor. The target picked in the popup does the actual
 * sharing.
 */
package com.uu.gsd.sdk.util;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.uu.gsd.sdk.GsdSdkHelper;
import com.uu.gsd.sdk.listener.GsdShareResultListener;

import obfuse.NPStringFog;

/** Sharing of a page of the community: the popup of share targets over the page. */
public final class ShareHelper {
	private static ShareHelper instance;

	/**
	 * The instance is made on the first call; later calls return that same object.
	 */
	public static ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}

	/** What is shared: title, address and text (or icon). */
	public static Bundle buildShareBundle(String title, String url, String content) {
		// A fresh Bundle holds the three values, each under its own fixed key.
		Bundle bundle = new Bundle();
		bundle.putString(NPStringFog.decode(""), title);
		bundle.putString(NPStringFog.decode(""), url);
		bundle.putString(NPStringFog.decode(""), content);
		return bundle;
	}

	/**
	 * Shows the share targets over the anchor; the one picked shares the bundle. The source (an
	 * article, a topic, a video) is reported as the event of the share. Gives the window shown.
	 */
	public final PopupWindow share(Context context, Bundle data, View anchor, GsdShareResultListener listener,
			boolean showCopy, int source) {
		// The event is sent before the popup shows, so every opening counts, even when no target
		// is picked.
		GsdSdkHelper.reportCustomEvent(source, null);
		SharePopup popup = new SharePopup(context, data, listener);
		GsdSdkHelper.showPopupAtBottom(popup, anchor);
		return popup;
	}
}
