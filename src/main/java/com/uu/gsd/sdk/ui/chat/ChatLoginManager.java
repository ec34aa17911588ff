/*
 * Coordinates Tencent IM login through one lazily created instance. login answers at once when
 * both static flags are set; otherwise it asks ChatManager for login info.
 * ChatLoginResponseListener then stores a relay in callback and passes this object to
 * TIMManager.login, so onSuccess and onError receive the outcome.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.data.GsdSessionInfo;
import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;
import com.uu.gsd.sdk.listener.GsdInitTecentIMLiveListener;
import com.uu.gsd.sdk.ui.video.ReflectProxy;
import com.uu.gsd.sdk.utils.ChatManager;
import com.uu.gsd.sdk.utils.LogUtil;

import obfuse.NPStringFog;

/**
 * 腾讯IM登录过程管理
 */
public final class ChatLoginManager implements TIMCallBack {

	private static ChatLoginManager instance = null;

	public static ChatLoginManager getInstance() {
		if (instance == null)
			instance = new ChatLoginManager();
		return instance;
	}

	/**
	 * Static state shared across the chat package. isImReady is set when ChatLoginResponseListener
	 * starts TIMManager setup, and isLoggedIn is set by onSuccess and onError. ChatLogoutCallback
	 * and ChatUserStatusListener clear both.
	 */
	public static boolean isImReady = false;
	public static boolean isLoggedIn = false;
	static String TAG = "";
	public static GsdSessionInfo userInfo = null;

	/**
	 * Relay replaced before each TIMManager login; onSuccess and onError forward to it.
	 */
	GsdChatLiveCallBack callback = null;

	public void login(GsdChatLiveCallBack callback, boolean show_dialog) {
		// Both flags must be true to skip the server request; show_dialog becomes the response
		// listener's autoLogin flag.
		if (isImReady && isLoggedIn) {
			callback.success(0, null);
			return;
		}

		ChatManager.getInstance(GsdSdkPlatform.getInstance().getApplicationContext()).requestChatLoginInfo(
				new ChatLoginResponseListener(ChatLoginManager.this, GsdSdkPlatform.getInstance().getApplicationContext(), callback, show_dialog));
	}

	@Override
	public void onError(int code, String message) {
		LogUtil.e(TAG, NPStringFog.decode("") + code + NPStringFog.decode("") + message);

		isLoggedIn = false;
		if (this.callback != null)
			this.callback.failure(code, message);
	}

	@Override
	public void onSuccess() {
		LogUtil.d(TAG, NPStringFog.decode(""));
		isLoggedIn = true;
		if (this.callback != null) {
			this.callback.success(0, null);
		}
	}

	public void logout(Context context) {
		if(!GsdSdkPlatform.FORUM_ID.equals(NPStringFog.decode("")) && !GsdSdkPlatform.FORUM_ID.equals(NPStringFog.decode(""))) {
			userInfo = null;
			TIMManager.getInstance().logout(new ChatLogoutCallback(this));
			TIMManager.getInstance().setUserStatusListener(null);
		}
		if(GsdSdkPlatform.FORUM_ID.equals(NPStringFog.decode("")))
		{}
		else ReflectProxy.getInstance().release(context);
		if(GsdSdkPlatform.FORUM_ID.equals(NPStringFog.decode("")) || GsdSdkPlatform.FORUM_ID.equals(NPStringFog.decode("")))
		{}
		else 
		{
			// After this, the next getInstance() builds a fresh manager with no callback.
			instance = null;
		}
    }
	
	public void init(Context context, final GsdInitTecentIMLiveListener callback) {
		// The shortcut also requires TIMManager to report a logged-in user, so the flags alone do
		// not skip login.
		if (TIMManager.getInstance().getLoginUser() != null && getInstance().isImReady && getInstance().isLoggedIn) {
			callback.successCallback();
			return;
		}
		// Passing true sends the response into the listener's autoLogin branch.
		this.login(new ChatInitCallback(this, context, callback), true);
	}
}
