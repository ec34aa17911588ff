/*
 * Adapts UniAccountHelper to AuthChannel through a lazily created singleton that holds the helper.
 * setParams or configure store the credentials and timeout. authMobile, startLogin and
 * requestLogin each call initSdk and then an asynchronous helper method. Every JSON result string
 * goes to handleResponse, together with an anonymous strategy object that supplies the success and
 * failure codes (2000/2001, 7000/7001 or 6000/6001) and logging hooks. handleResponse turns the
 * JSON into one final code and reports it through AuthCallback.onResult.
 */
package cn.jiguang.verifysdk.e.a.a.unicom;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.crypto2.Logger;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.UniAccountHelper;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomAuth extends AuthChannel {

	private static Context appContext;
	private static AuthChannel instance;
	protected static final String channel = TYPE_UNICOM;

	/**
	 * When the helper class is missing, a NoClassDefFoundError is logged at info level and null is
	 * returned; later calls try again.
	 */
	public static AuthChannel getInstance(Context context) {
		if (instance == null) {
			synchronized (UnicomAuth.class) {
				if (instance == null) {
					try {
						UniAccountHelper helper = UniAccountHelper.getInstance();
						UnicomAuth auth = new UnicomAuth();
						auth.helper = helper;
						instance = auth;
						appContext = context.getApplicationContext();
					} catch (NoClassDefFoundError e) {
						Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + channel);
					} catch (Throwable e) {
						Logger.warn(NPStringFog.decode(""), "", e);
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Guards initSdk so helper.init runs once per instance. Credentials set after the first
	 * request are not passed to helper.init again.
	 */
	private boolean initialized = false;

	private UniAccountHelper helper;
	private int authTimeout;
	private String appId;
	private String appKey;

	/**
	 * The strategy object decides which codes the caller sees. A null strategy is logged and
	 * returns without calling callback at all.
	 */
	private void handleResponse(String result, AuthCallback callback, final cn.jiguang.verifysdk.auth.channel.operator.unicom.AuthCallback authCallback) {
		if (authCallback == null) {
			Logger.warn(NPStringFog.decode(""), "");
			return;
		}
		authCallback.onResponse(result);

		try {
			JSONObject jo = new JSONObject(result);
			// Defaults to -1 when the field is missing, so a response without a code can never
			// take the success branch.
			int code = jo.optInt(NPStringFog.decode(""), -1);
			String msg = jo.optString(NPStringFog.decode(""));
			String resultId = jo.optString(NPStringFog.decode(""));

			JSONObject data = jo.optJSONObject(NPStringFog.decode(""));

			String token = null;
			String accessCode = null;

			if (data != null) {
				token = data.optString(NPStringFog.decode(""));
				accessCode = data.optString(NPStringFog.decode(""));
			}

			// Success needs both a non-empty token and code 0; for example, code 0 with an empty
			// token still fails. Otherwise, an empty message gives the failure code. A message
			// containing either of the first two markers gives 2017, the third marker gives 6006,
			// and anything else gives the failure code.
			int finalCode = !TextUtils.isEmpty(token) && code == 0 ?
					authCallback.successCode() : // success
					TextUtils.isEmpty(msg) ? authCallback.failureCode() : // fail
							msg.contains(NPStringFog.decode("")) ||
									msg.contains(NPStringFog.decode("")) ?
											2017 : msg.contains(NPStringFog.decode("")) ?
											6006 :
											authCallback.failureCode();
			// The raw JSON string goes to the caller alongside the parsed fields.
			callback.onResult(channel, result, finalCode, null, code, msg, token, accessCode, resultId, null);
			authCallback.onComplete();
		} catch (JSONException e) {
			authCallback.onError(e);
			int finalCode = authCallback.failureCode();
			callback.onResult(channel, result, finalCode, NPStringFog.decode(""), -1, e.getMessage(), NPStringFog.decode(""), "",
					NPStringFog.decode(""), null);
		}
	}

	private void initSdk() {
		Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + initialized);
		if (!initialized) {
			UniAccountHelper helper = UniAccountHelper.getInstance();
			helper.init(appContext, appId, appKey);
			Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + appId);
			initialized = true;
		}
	}

	@Override
	public Object dispatch(int key, Object value) {
		if (ACTION_SET_DEBUG == key) {
			// The value must be a Boolean. The key is still passed on to the base class
			// afterwards.
			helper.setLogEnable((Boolean) value);
		}
		return super.dispatch(key, value);
	}

	@Override
	public void authMobile(final AuthCallback callback) {
		Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + appId);
		initSdk();
		// Reports 2000/2001 through handleResponse; the hooks only log.
		helper.mobileAuth(authTimeout, new ResultListener() {
			@Override
			public void onResult(String result) {
				handleResponse(result, callback, new cn.jiguang.verifysdk.auth.channel.operator.unicom.AuthCallback() {
					@Override
					public void onResponse(String result) {
						Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + result);
					}

					@Override
					public int successCode() {
						return 2000;
					}

					@Override
					public int failureCode() {
						return 2001;
					}

					@Override
					public void onError(Exception e) {
						Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e);
					}

					@Override
					public void onComplete() {

					}
				});
			}
		});
	}

	@Override
	public void setParams(String appId, String appKey, int authTimeout, Bundle params) {
		this.appId = appId;
		this.appKey = appKey;
		this.authTimeout = authTimeout;
	}

	@Override
	public String getChannelId() {
		return channel;
	}


	@Override
	public void startLogin(final AuthCallback callback) {
		Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + appId);
		initSdk();
		// Reports 7000/7001 through handleResponse.
		helper.login(authTimeout, new ResultListener() {
			@Override
			public void onResult(String result) {
				handleResponse(result, callback, new cn.jiguang.verifysdk.auth.channel.operator.unicom.AuthCallback() {
					@Override
					public void onResponse(String result) {
						Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + result);
					}

					@Override
					public int successCode() {
						return 7000;
					}

					@Override
					public int failureCode() {
						return 7001;
					}

					@Override
					public void onError(Exception e) {
						Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
					}

					@Override
					public void onComplete() {

					}
				});
			}
		});
	}

	@Override
	public void configure(String appId, String appKey, int authTimeout, Bundle params) {
		this.appId = appId;
		this.appKey = appKey;
		this.authTimeout = authTimeout;
	}

	@Override
	public void requestLogin(final AuthCallback callback) {
		Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + appId);
		initSdk();
		// Unlike a cached lookup, each call starts a new helper.login request, with results mapped
		// to 6000/6001.
		helper.login(authTimeout, new ResultListener() {
			@Override
			public void onResult(String result) {
				handleResponse(result, callback, new cn.jiguang.verifysdk.auth.channel.operator.unicom.AuthCallback() {
					@Override
					public void onResponse(String result) {
						Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + result);
					}

					@Override
					public int successCode() {
						return 6000;
					}

					@Override
					public int failureCode() {
						return 6001;
					}

					@Override
					public void onError(Exception e) {
						Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
					}

					@Override
					public void onComplete() {

					}
				});
			}
		});
	}
}
