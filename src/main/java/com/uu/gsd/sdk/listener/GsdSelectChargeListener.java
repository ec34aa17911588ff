/*
 * A callback for a chosen charge way, passing its text and its number.
 */
package com.uu.gsd.sdk.listener;

public interface GsdSelectChargeListener {
	void onSelectWay(String content, int way);
}
