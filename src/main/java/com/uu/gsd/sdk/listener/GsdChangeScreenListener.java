/*
 * A callback with no arguments, told when the screen is to change.
 */
package com.uu.gsd.sdk.listener;

public interface GsdChangeScreenListener {
	void onChangeScreen();
}
