/*
 * Adds a global-layout listener and never removes it, so the listener fires on every later layout
 * pass until the caller removes it.
 */
package com.uu.gsd.sdk.util;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtils {

	/** Tells the listener each time the view's tree is laid out. */
	public static void observeGlobalLayout(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}
}
