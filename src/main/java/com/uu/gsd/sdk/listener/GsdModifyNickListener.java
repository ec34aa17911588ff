/*
 * A callback handed the new nickname value once it has been modified.
 */
package com.uu.gsd.sdk.listener;

public interface GsdModifyNickListener {
	void onModifyNick(String value);
}
