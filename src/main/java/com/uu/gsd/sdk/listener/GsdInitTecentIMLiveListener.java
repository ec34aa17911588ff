/*
 * Callbacks without arguments for initialization ending in success or in failure.
 */
package com.uu.gsd.sdk.listener;

public interface GsdInitTecentIMLiveListener {
	void successCallback();

	void failureCallback();
}
