/*
 * Builds parameter maps for login, password and gsdam requests and sends them through static post
 * and get helpers, handing the replies to listener wrappers. One instance holds the application
 * context for Setting lookups. getGsdam picks a server prefix from the platform's debug and
 * sandbox flags, and a path from the English-version flag. getGsdamFast reuses the stored gsdam
 * when Setting reports it valid. Otherwise it clears the stored value and fetches again.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pubsky.android.PubSky;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.util.ServerUrls;
import com.uu.gsd.sdk.util.Setting;
import com.uu.gsd.sdk.utils.LogUtil;

import java.util.HashMap;

import obfuse.NPStringFog;

public class AccountClient {

	static final String				TAG							= "";
	/** 测试服务器 */
	private static final String		HOST_OPENAPI_SANDBOX		= "";
	/** 正式服务器 */
	private static final String		HOST_OPENAPI_PUBLIC			= "";
	private static final String		HOST_OPENAPI_DEBUG			= "";
	/** 获取gsdam */
	private static final String		ADDRESS_GET_GSDAM			= "";

	/** 获取gsdam */
	private static final String		ADDRESS_GET_GSDAM_ENGLISH	= "";
	/**
	 * Login type codes placed in the login parameter map.
	 */
	private static final int		LOGIN_TYPE_IMEI				= 1;
	private static final int		LOGIN_TYPE_ACCOUNT			= 2;
	private static final int		LOGIN_TYPE_AUTO				= 3;
	private static final int		LOGIN_TYPE_GUEST			= 4;

	/**
	 * Bound to the main looper, so anything posted to it runs on the UI thread.
	 */
	Handler							resultHandler				= new Handler(
																		Looper.getMainLooper());

	Context							mContext;

	private static AccountClient	mInstance;

	public static AccountClient getInstance(Context c) {
		if (mInstance == null) {
			mInstance = new AccountClient(c.getApplicationContext());
		}
		return mInstance;
	}

	private AccountClient(Context c) {
		mContext = c;
	}

	/**
	 * post wraps the listener in LoggingResultCallback and get wraps it in ResultCallback. Both
	 * pass this client to the wrapper.
	 */
	private void post(String url, HashMap<String, Object> pairs,
					  OnSimpleJsonRequestListener Listener) {
		LoggingResultCallback resultCallback = new LoggingResultCallback(this,
				Listener);
		PubSky.post(url, pairs, resultCallback);
	}

	private void get(String url, HashMap<String, Object> pairs,
					 OnSimpleJsonRequestListener Listener) {
		ResultCallback resultCallback = new ResultCallback(this, Listener);

		PubSky.get(url, pairs, resultCallback);
	}

	public void loginByAccount(String loginAccount, String accountPassword,
							   OnSimpleJsonRequestListener l) {

		HashMap<String, Object> pairs = new HashMap<String, Object>();
		pairs.put(NPStringFog.decode(""), LOGIN_TYPE_ACCOUNT);
		pairs.put(NPStringFog.decode(""), loginAccount);
		Setting setting = Setting.getInstance(mContext);
		// When the account differs from the stored sign-in name, the saved gsdam for the current
		// language mode is cleared before the request, so a value from another account is not
		// carried over.
		if (!loginAccount.equals(setting.getSignInName())) {
			if (GsdSdkPlatform.IS_TEST_ENGLISH_VERSION) {
				setting.clearGsdmEn();
			} else {
				setting.clearGsdm();
			}
		}
		pairs.put(NPStringFog.decode(""), accountPassword);
		post(NPStringFog.decode(""), pairs, l);
	}

	public void loginBySilent(PubSky.IxlavikCallback resultCallback) {

		HashMap<String, Object> pairs = new HashMap<String, Object>();

		pairs.put(NPStringFog.decode(""), LOGIN_TYPE_IMEI);
		PubSky.post(NPStringFog.decode(""), pairs,
				resultCallback);
	}

	public void loginByAuto(PubSky.IxlavikCallback resultCallback) {

		HashMap<String, Object> pairs = new HashMap<String, Object>();

		pairs.put(NPStringFog.decode(""), LOGIN_TYPE_AUTO);
		// Sends only when the account list has entries, using the first one. With a null or empty
		// list nothing is sent and resultCallback is never called.
		if ((PubSky.getAccountList() != null)
				&& (!PubSky.getAccountList().isEmpty())) {
			String accountname = PubSky.getAccountList().get(0);
			pairs.put(NPStringFog.decode(""), accountname);
			PubSky.post(NPStringFog.decode(""), pairs,
					resultCallback);
			return;
		}

	}

	public void setPasswordOnly(String newPassword, PubSky.IxlavikCallback resultCallback) {
		HashMap<String, Object> pairs = new HashMap<String, Object>();

		pairs.put(NPStringFog.decode(""), newPassword);
		pairs.put(NPStringFog.decode(""), "");
		PubSky.post(NPStringFog.decode(""), pairs,
				resultCallback);
	}

	/**
	 * 获取gsdam
	 * 
	 * @param l
	 */
	public void getGsdam(boolean isAutoLogout,
						 final OnSimpleJsonRequestListener l) {
		HashMap<String, Object> pairs = new HashMap<String, Object>();
		boolean isCasualPlatform = GsdSdkPlatform.getInstance()
				.isCasualPlatform();
		// The test-online flag forces the casual branch, so the first value is sent only outside
		// the debug environment on a casual platform or under test-online.
		if (GsdSdkPlatform.isTestOnline && !isCasualPlatform) {
			isCasualPlatform = true;
		}
		if (!GsdSdkPlatform.getInstance().isDebugEnv() && isCasualPlatform) {
			pairs.put(NPStringFog.decode(""), "");
		} else {
			pairs.put(NPStringFog.decode(""), "");
		}

		// isAutoLogout true sends 0, and false sends 1.
		if (isAutoLogout) {
			pairs.put(NPStringFog.decode(""), 0);
		} else {
			pairs.put(NPStringFog.decode(""), 1);
		}
		pairs.put(NPStringFog.decode(""), GsdSdkPlatform.FORUM_ID);
		pairs.put(NPStringFog.decode(""),
				GsdSdkPlatform.GSD_SDK_VERSION);
		String gsdamPath = NPStringFog.decode("");
		String urlPrefix;
		// The prefix is the release host outside debug, the sandbox host in debug with the sandbox
		// flag set, and otherwise the debug host.
		if (!GsdSdkPlatform.getInstance().isDebugEnv()) { // 正式环境
			urlPrefix = NPStringFog.decode("");
		} else if (GsdSdkPlatform.getInstance().isSandBoxEnv) { // 测试环境
			urlPrefix = NPStringFog.decode("");
		} else {
			urlPrefix = NPStringFog.decode("");
		}

		String address;
		// The English version uses its own path and ignores gsdamPath.
		if (GsdSdkPlatform.IS_TEST_ENGLISH_VERSION) {
			address = urlPrefix + NPStringFog.decode("");
		} else {
			address = urlPrefix + NPStringFog.decode("") + gsdamPath;
		}
		get(address, pairs, new GsdamTokenListener(this, mContext, l));
	}

	public static interface GsdamCallback {
		public void onSuccess();

		public void onFail();
	}

	/**
	 * 本地gsdam有效时直接使用，否则清除并重新获取
	 * 
	 * @param isAutoLogout
	 * @param l
	 */
	public void getGsdamFast(boolean isAutoLogout, GsdamCallback l) {
		Setting setting = Setting.getInstance(mContext);
		String gsdamToSet;
		if (GsdSdkPlatform.IS_TEST_ENGLISH_VERSION) {
			gsdamToSet = setting.getGsdamnEn();
		} else {
			gsdamToSet = setting.getGsdam();
		}
		// Validity comes only from Setting.isGsdamValid, and the value read above is used as it
		// is.
		boolean isGsdamValid = setting.isGsdamValid();
		// With a valid value, SdkSession gets it and success is reported at once. With
		// isAutoLogout also set, a refresh runs afterwards with no listener.
		if (isGsdamValid) {
			// 保存到SdkSession
			SdkSession.getInstance().setGsdam2(gsdamToSet);
			LogUtil.d(TAG, NPStringFog.decode("") + gsdamToSet);
			if (l != null) {
				l.onSuccess();
			}
			// 需要的情况下刷新gsdam
			if (isAutoLogout) {
				getInstance(mContext)
						.getGsdam(isAutoLogout, null);
			}
		} else {
			LogUtil.d(TAG, NPStringFog.decode(""));
			if (GsdSdkPlatform.IS_TEST_ENGLISH_VERSION) {
				setting.clearGsdmEn();
			} else {
				setting.clearGsdm();
			}
			// AccountResultListener carries the outcome of the new fetch back to the
			// GsdamCallback.
			getGsdam(isAutoLogout, new AccountResultListener(this, mContext,
					false, l));
		}
	}

	/**
	 * 获取用户论坛信息
	 */
	public void getUserProfile(ApiCallback listener) {
		// Sends two fixed fields and the session gsdam to ServerUrls.bbsFullUrlAlt through
		// ApiClient2.post, with no request owner.
		HashMap<String, Object> pairs = new HashMap<String, Object>();
		pairs.put(NPStringFog.decode(""), "");
		pairs.put(NPStringFog.decode(""), "");
		pairs.put(NPStringFog.decode(""),
				SdkSession.getInstance().getGsdam2());
		ApiClient2
				.post(mContext, ServerUrls.bbsFullUrlAlt, pairs,
						listener);
	}

}
