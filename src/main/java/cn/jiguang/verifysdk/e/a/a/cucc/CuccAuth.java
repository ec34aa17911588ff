/*
 * Wraps the carrier's OauthManager and UiOauthManager SDKs as an AuthChannel, exposed as a lazily
 * created singleton. setParams or configure must run before a request, because authMobile and
 * startLogin pass the stored appContext, appId and appKey to SDKManager.init on every call. Each
 * request reports through AuthCallback.onResult with a channel-specific code: 2000/2001 for
 * authMobile, 7000/7001 for startLogin, and 2017 when the SDK's option code is 101006. The token
 * from either request is kept in authCode, and requestLogin later hands it out without contacting
 * the SDK.
 */
package cn.jiguang.verifysdk.e.a.a.cucc;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.crypto2.Logger;

import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class CuccAuth extends AuthChannel {

    /**
     * Set only when getInstance succeeds; every SDK call in this class reads it.
     */
    protected static Context appContext;
    private static AuthChannel instance;

    /**
     * Passed as the first argument of every onResult call and returned by getChannelId.
     */
    protected static final String channel = TYPE_CUCC;

    /**
     * Uses double-checked locking. It returns null without creating anything when
     * OauthManager.getInstance yields null. A NoClassDefFoundError or any other Throwable during
     * setup is logged, leaving instance null, so a later call tries again.
     */
    public static AuthChannel getInstance(Context context) {

        if (instance == null) {
            synchronized (CuccAuth.class) {
                if (instance == null) {
                    if (OauthManager.getInstance(context) == null) {
                        return null;
                    }
                    try {
                        // These static OauthManager settings are applied before the instance is
                        // published, so they are in place for every later request.
                        OauthManager.setUseCache(false);
                        OauthManager.setDebugHead(true);
                        OauthManager.setTestHost(NPStringFog.decode(""));

                        AuthChannel channel = new CuccAuth();
                        // The application context is kept instead of the caller's, so the
                        // singleton does not hold on to a shorter-lived context such as an
                        // Activity.
                        appContext = context.getApplicationContext();
                        instance = channel;
                    } catch (NoClassDefFoundError e) {
                        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + channel);
                    } catch (Throwable e) {
                        Logger.warn(NPStringFog.decode(""), "", e);
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Static, so the values written by setParams or configure are the ones every later
     * SDKManager.init call uses.
     */
    public static String appId, appKey;
    protected int authTimeout;
    /**
     * Written by every onSuccess of authMobile and startLogin, even when the status is non-zero,
     * and cleared by requestLogin after it hands the value out.
     */
    public String authCode;

    @Override
    public void authMobile(final AuthCallback callback) {
        // Runs on every request, so credentials changed through setParams take effect on the next
        // call.
        SDKManager.init(appContext, appId, appKey);
        final OauthManager manager = OauthManager.getInstance(appContext);
        manager.getAuthoriseCode(authTimeout, new CallBack<Object>() {
            @Override
            public void onSuccess(int status, String sdkNetworkType, int optionCodeFromEnum, Object data, String traceId) {
                try {
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + status
                            + NPStringFog.decode("") + optionCodeFromEnum + NPStringFog.decode("") + sdkNetworkType
                            + NPStringFog.decode("") + data + NPStringFog.decode("") + traceId);

                    String token = NPStringFog.decode("");
                    int code = 2001;
                    // A status of 0 is the only success path. The string form of data is parsed as
                    // JSON; if data is null or not JSON, the exception falls into the catch block
                    // and is reported as 2001.
                    if (status == 0) {
                        JSONObject jsonData = new JSONObject(data.toString());
                        token = jsonData.optString(NPStringFog.decode(""));
                        code = 2000;
                    } else {
                        // A non-zero status keeps 2001 unless the option code is exactly 101006.
                        // For example, status 1 with option code 101006 is reported as 2017.
                        if (101006 == optionCodeFromEnum) {
                            code = 2017;
                        }
                    }
                    // Assigned before the callback runs, so requestLogin can see the token as soon
                    // as the caller is notified.
                    authCode = token;
                    callback.onResult(channel, NPStringFog.decode(""), code, null,
                            optionCodeFromEnum, sdkNetworkType, token, NPStringFog.decode(""),
                            traceId, null);
                } catch (Throwable th) {
                    // Any Throwable from parsing or from the callback itself lands here. The
                    // caller then gets 2001 with -1 as the SDK code and the exception message in
                    // the network-type slot.
                    Logger.warn(NPStringFog.decode(""), "", th);
                    String msg = th.getMessage();
                    callback.onResult(channel, NPStringFog.decode(""), 2001, "", -1, msg,
                            NPStringFog.decode(""), "", NPStringFog.decode(""), null);
                }
            }

            @Override
            public void onFailed(int status, int optionCodeFromEnum, String message, String traceId) {
                try {
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + status
                            + NPStringFog.decode("") + optionCodeFromEnum + NPStringFog.decode("") + message
                            + NPStringFog.decode("") + traceId);

                    // onFailed carries no token, so only the 2001/2017 choice is made here. It
                    // uses the same 101006 rule as onSuccess.
                    int code = 2001;
                    if (101006 == optionCodeFromEnum) {
                        code = 2017;
                    }
                    callback.onResult(channel, NPStringFog.decode(""), code, null,
                            optionCodeFromEnum, message, NPStringFog.decode(""), "",
                            traceId, null);
                } catch (Throwable th) {
                    Logger.warn(NPStringFog.decode(""), "", th);
                    String msg = th.getMessage();
                    callback.onResult(channel, NPStringFog.decode(""), 2001, "", -1, msg,
                            NPStringFog.decode(""), "", NPStringFog.decode(""), null);
                }
            }
        });
    }

    @Override
    public void setParams(String appId, String appKey, int authTimeout, Bundle params) {
        CuccAuth.appId = appId;
        CuccAuth.appKey = appKey;
        this.authTimeout = authTimeout;
    }

    @Override
    public String getChannelId() {
        return channel;
    }

    @Override
    public void startLogin(final AuthCallback callback) {
        SDKManager.init(appContext, appId, appKey);
        UiOauthManager operator = UiOauthManager.getInstance(appContext);
        operator.login(authTimeout, new CallBack<Object>() {
            @Override
            public void onSuccess(int status, String sdkNetworkType, int responseCode, Object data, String traceId) {
                try {
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + status
                            + NPStringFog.decode("") + responseCode + NPStringFog.decode("") + sdkNetworkType
                            + NPStringFog.decode("") + data + NPStringFog.decode("") + traceId);

                    String token = NPStringFog.decode("");
                    String accessCode = "";
                    int code = 7001;
                    if (status == 0) {
                        JSONObject jsonData = new JSONObject(data.toString());
                        token = jsonData.optString(NPStringFog.decode(""));
                        accessCode = jsonData.optString(NPStringFog.decode(""));
                        code = 7000;
                    } else {
                        if (101006 == responseCode) {
                            // A failure with response code 101006 reports 2017, the same code
                            // authMobile uses, not a value in the 7000 range.
                            code = 2017;
                        }
                    }

                    // The token from the login flow overwrites any code left by authMobile, and
                    // requestLogin returns whichever was written last.
                    CuccAuth.this.authCode = token;
                    callback.onResult(channel, NPStringFog.decode(""), code, null,
                            responseCode, sdkNetworkType, token, accessCode,
                            traceId, null);
                } catch (Throwable th) {
                    Logger.warn(NPStringFog.decode(""), "", th);
                    String msg = th.getMessage();
                    callback.onResult(channel, NPStringFog.decode(""), 7001, "", -1, msg,
                            NPStringFog.decode(""), "", NPStringFog.decode(""), null);

                }
            }

            @Override
            public void onFailed(int status, int responseCode, String message, String traceId) {
                try {
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + status
                            + NPStringFog.decode("") + responseCode + NPStringFog.decode("") + message
                            + NPStringFog.decode("") + traceId);

                    int code = 7001;
                    if (101006 == responseCode) {
                        code = 2017;
                    }
                    callback.onResult(channel, NPStringFog.decode(""), code, null,
                            responseCode, message, NPStringFog.decode(""), "",
                            traceId, null);

                } catch (Throwable th) {
                    Logger.warn(NPStringFog.decode(""), "", th);
                    String msg = th.getMessage();
                    callback.onResult(channel, NPStringFog.decode(""), 7001, "", -1, msg,
                            NPStringFog.decode(""), "", NPStringFog.decode(""), null);
                }
            }
        });
    }

    /**
     * Has exactly the same effect as setParams.
     */
    @Override
    public void configure(String appId, String appKey, int authTimeout, Bundle params) {
        CuccAuth.appId = appId;
        CuccAuth.appKey = appKey;
        this.authTimeout = authTimeout;
    }

    @Override
    public void requestLogin(AuthCallback callback) {
        // Hands out the code from the last successful request once, then clears it
        if (authCode == null || NPStringFog.decode("").equals(authCode)) {
            // Reports 6006 with 100 as the SDK code when no token is held. This covers a request
            // that never ran, one that failed, or a token that was already collected.
            callback.onResult(channel, NPStringFog.decode(""),
                    6006, null, 100, NPStringFog.decode(""), "", NPStringFog.decode(""), "", null);
        } else {
            String code = authCode;
            authCode = null;
            callback.onResult(channel, NPStringFog.decode(""),
                    6000, null, 100, NPStringFog.decode(""), code, "", NPStringFog.decode(""), null);
        }
    }
}
