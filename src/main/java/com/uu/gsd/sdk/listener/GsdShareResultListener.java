/*
 * Share result callbacks: success without arguments, and error with a message.
 */
package com.uu.gsd.sdk.listener;

public interface GsdShareResultListener {
	void onShareSuccess();

	void onShareError(String message);
}
