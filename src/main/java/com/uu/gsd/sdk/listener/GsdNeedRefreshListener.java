/*
 * A callback without arguments that tells the listener to reload its data.
 */
package com.uu.gsd.sdk.listener;

public interface GsdNeedRefreshListener {
	void onNeedRefresh();
}
