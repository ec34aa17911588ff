/*
 * Reacts to Tencent IM user status events, registered by ChatLoginResponseListener. On forced
 * offline it sends a broadcast through the application context. Both on forced offline and on an
 * expired signature it clears the two ChatLoginManager flags, so the next login repeats the server
 * request.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.content.Intent;

import com.tencent.TIMUserStatusListener;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

final class ChatUserStatusListener implements TIMUserStatusListener {

	ChatUserStatusListener(ChatLoginManager loginManager) {
	}

	// IM异地登录回调
	@Override
	public void onForceOffline() {
		Context context = GsdSdkPlatform.getInstance().getApplicationContext();
		// Without an application context the broadcast is skipped, but the flags are still cleared
		// below.
		if (context != null) {
			context.sendBroadcast(new Intent(NPStringFog.decode("")));
		}
		ChatLoginManager.isImReady = false;
		ChatLoginManager.isLoggedIn = false;
		if(HashUtil.isDebugMode()) {
			ToastUtil.newToastLong(NPStringFog.decode(""));
		}
	}

	@Override
	public void onUserSigExpired() {
		if(HashUtil.isDebugMode()) {
			ToastUtil.newToastLong(NPStringFog.decode(""));
		}
		LogUtil.w(ChatLoginManager.TAG, NPStringFog.decode(""));
		ChatLoginManager.isImReady = false;
		ChatLoginManager.isLoggedIn = false;
	}

}
