/*
 * Relays the result of an automatic IM login to the callback held by the ChatLoginResponseListener
 * that created it. That listener installs it as ChatLoginManager's callback before calling
 * TIMManager login.
 */
package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;

final class ChatAutoLoginCallback implements GsdChatLiveCallBack {
	private ChatLoginResponseListener responseListener = null;
	
	ChatAutoLoginCallback(ChatLoginResponseListener listener) {
		this.responseListener = listener;
	}
	
	@Override
	public void success(int errCode, String errMsg) {
		if (this.responseListener.callback != null) {
			// Success always reaches the caller as code 0 with a null message, whatever values
			// arrived.
			this.responseListener.callback.success(0, null);
		}
	}

	@Override
	public void failure(int errCode, String errMsg) {
		if (this.responseListener.callback != null) {
			this.responseListener.callback.failure(errCode, errMsg);
		}
	}
}
