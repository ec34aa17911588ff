/*
 * Clears both ChatLoginManager flags once TIMManager confirms logout; a logout error leaves them
 * unchanged.
 */
package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMCallBack;

final class ChatLogoutCallback implements TIMCallBack {

	ChatLogoutCallback(ChatLoginManager loginManager) {
	}

	@Override
	public void onSuccess() {
		ChatLoginManager.isImReady = false;
		ChatLoginManager.isLoggedIn = false;
	}

	@Override
	public void onError(int arg0, String arg1) {

	}

}
