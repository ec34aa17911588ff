/*
 * A callback for the title bar's back key being pressed.
 */
package com.uu.gsd.sdk.listener;

public interface GsdTitleBarBackPressListener {
	void onBackPressed();
}
