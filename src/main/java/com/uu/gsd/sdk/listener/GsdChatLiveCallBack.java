/*
 * Success and failure callbacks, each carrying a code and a message.
 */
package com.uu.gsd.sdk.listener;

public interface GsdChatLiveCallBack {
	void success(int code, String message);

	void failure(int code, String message);
}
