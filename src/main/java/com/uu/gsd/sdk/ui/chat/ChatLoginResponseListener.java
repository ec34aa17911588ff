/*
 * Turns the server's login-info response into the shared ChatLoginManager.userInfo, initialises
 * TIMManager and starts the IM login. With autoLogin true, login proceeds once the level parses;
 * with it false, the received name must also be non-empty and equal an expected value. Failures go
 * straight to the caller's callback, while success arrives later through
 * ChatLoginManager.onSuccess and the relay stored in owner.callback.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.uu.gsd.sdk.GsdConfig;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.ChatLoginInfo;
import com.uu.gsd.sdk.data.GsdSessionInfo;
import com.uu.gsd.sdk.listener.GsdChatLiveCallBack;
import com.uu.gsd.sdk.util.HashUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天信息请求的监听器
 */
final class ChatLoginResponseListener extends OnSimpleJsonRequestListener {
	
	private ChatLoginManager owner;
	/**
	 * Package-visible so ChatAutoLoginCallback and ChatLoginCallback can forward the IM result to
	 * it.
	 */
	final GsdChatLiveCallBack callback;
	private boolean autoLogin;

	ChatLoginResponseListener(ChatLoginManager login_manager, Context context, GsdChatLiveCallBack callback, boolean auto) {
		super(context);

		this.owner = login_manager;
		this.callback = callback;
		this.autoLogin = auto;
	}

	@Override
	public void onSuccess(JSONObject json) throws JSONException {
		if (json != null) {
			JSONObject data = json.optJSONObject(NPStringFog.decode(""));
			// If the data object is absent, these fields keep ChatLoginInfo's initial values, yet
			// userInfo is still rebuilt from them.
			ChatLoginInfo ctx = new ChatLoginInfo();
			if (data != null) {
				ctx.token = data.optString(NPStringFog.decode(""));
				ctx.secret = data.optString(NPStringFog.decode(""));
				ctx.nickname = data.optString(NPStringFog.decode(""));
				ctx.avatar = data.optString(NPStringFog.decode(""));
				ctx.level = data.optString(NPStringFog.decode(""));
				ctx.name = data.optString(NPStringFog.decode(""));
			}

			// userInfo is replaced on every response, before any check, so earlier session data is
			// gone even when this response then fails.
			ChatLoginManager.userInfo = new GsdSessionInfo();
			ChatLoginManager.userInfo.setToken(ctx.token);
			ChatLoginManager.userInfo.setAvatar(ctx.avatar);
			ChatLoginManager.userInfo.setSecret(ctx.secret);
			ChatLoginManager.userInfo.name = ctx.name;

			try {
				// A level that is not an integer aborts with code 1000 before any IM setup. For
				// example, a missing key gives "" from optString, which fails to parse.
				ChatLoginManager.userInfo.setLevel(Integer.parseInt(ctx.level));
			} catch (Exception e) {
				if(HashUtil.isDebugMode()) {
					ToastUtil.newToastLong(NPStringFog.decode(""));
				}
				LogUtil.e(ChatLoginManager.TAG, NPStringFog.decode("") + e.toString());

				callback.failure(1000, NPStringFog.decode(""));
				return;
			}

			ChatLoginManager.userInfo.setNickname(ctx.nickname);

			if (this.autoLogin) {
				// Set before TIMManager.init, so the flag marks that setup has started, not that
				// the user is logged in.
				ChatLoginManager.isImReady = true;

				if(GsdSdkPlatform.getInstance().isDebugEnv()) {
					ToastUtil.newToastShort(NPStringFog.decode(""));
				}

				TIMManager.getInstance().disableBeaconReport();
				if (GsdConfig.getInstance(GsdSdkPlatform.getInstance().getApplicationContext()).logSwitch) {
					TIMManager.getInstance().setLogLevel(TIMLogLevel.DEBUG);
				} else {
					TIMManager.getInstance().setLogLevel(TIMLogLevel.OFF);
				}
				// TIMManager is initialised and the status listener registered before the login
				// call below.
				TIMManager.getInstance().init(GsdSdkPlatform.getInstance().getApplicationContext());
				TIMManager.getInstance().setUserStatusListener(new ChatUserStatusListener(this.owner));
			} else {
				// This check is repeated in the login step below, and each failing check calls
				// callback.failure with 10001.
				if (!TextUtils.isEmpty(ctx.name) && NPStringFog.decode("").equals(ChatLoginManager.userInfo.name)) {
					ChatLoginManager.isImReady = true;

					if(GsdSdkPlatform.getInstance().isDebugEnv()) {
						ToastUtil.newToastShort(NPStringFog.decode(""));
					}

					TIMManager.getInstance().disableBeaconReport();
					if (GsdConfig.getInstance(GsdSdkPlatform.getInstance().getApplicationContext()).logSwitch) {
						TIMManager.getInstance().setLogLevel(TIMLogLevel.DEBUG);
					} else {
						TIMManager.getInstance().setLogLevel(TIMLogLevel.OFF);
					}
					TIMManager.getInstance().init(GsdSdkPlatform.getInstance().getApplicationContext());
					TIMManager.getInstance().setUserStatusListener(new ChatUserStatusListener(this.owner));
				}else {
					callback.failure(10001, NPStringFog.decode(""));
				}
			}

			if (this.autoLogin) {
				ChatAutoLoginCallback callback2 = new ChatAutoLoginCallback(this);

				TIMUser user = new TIMUser();
				// TIMUser takes the stored token as account type, the stored avatar as app id and
				// the stored secret as identifier, and login takes the level and nickname. These
				// pairings must match how userInfo was filled above.
				user.setAccountType(ChatLoginManager.userInfo.getToken());
				user.setAppIdAt3rd(ChatLoginManager.userInfo.getAvatar());
				user.setIdentifier(ChatLoginManager.userInfo.getSecret());

				if(GsdSdkPlatform.getInstance().isDebugEnv()) {
					ToastUtil.newToastShort(NPStringFog.decode(""));
				}

				if (callback2 != null) {
					// The relay must be stored before login, because TIMManager reports to owner,
					// whose onSuccess and onError forward through owner.callback.
					this.owner.callback = callback2;
				}
				TIMManager.getInstance().login(ChatLoginManager.userInfo.getLevel(), user, ChatLoginManager.userInfo.getNickname(), this.owner);
			} else {
				if (!TextUtils.isEmpty(ctx.name) && NPStringFog.decode("").equals(ChatLoginManager.userInfo.name)) {
					ChatLoginCallback callback2 = new ChatLoginCallback(this);

					TIMUser user = new TIMUser();
					user.setAccountType(ChatLoginManager.userInfo.getToken());
					user.setAppIdAt3rd(ChatLoginManager.userInfo.getAvatar());
					user.setIdentifier(ChatLoginManager.userInfo.getSecret());

					if(GsdSdkPlatform.getInstance().isDebugEnv()) {
						ToastUtil.newToastShort(NPStringFog.decode(""));
					}

					if (callback2 != null) {
						this.owner.callback = callback2;
					}
					TIMManager.getInstance().login(ChatLoginManager.userInfo.getLevel(), user, ChatLoginManager.userInfo.getNickname(), this.owner);
				}else {
					callback.failure(10001, NPStringFog.decode(""));
				}
			}
		} else {
			// A null response shows a toast and reports 10001 only when a callback exists.
			ToastUtil.ToastShort(GsdSdkPlatform.getInstance().getApplicationContext(), NPStringFog.decode(""));

			if (this.callback != null) {
				this.callback.failure(10001, NPStringFog.decode(""));
			}
		}
	}

	@Override
	public void onFail(int code, String message) {
		LogUtil.e(ChatLoginManager.TAG, NPStringFog.decode(""));

		if(HashUtil.isDebugMode()) {
			ToastUtil.newToastShort(NPStringFog.decode(""));
		}

		if (this.callback != null) {
			// Request failures reach the caller as code 0 with a null message; the received code
			// and message are not passed on.
			this.callback.failure(0, null);
		}
	}

}
