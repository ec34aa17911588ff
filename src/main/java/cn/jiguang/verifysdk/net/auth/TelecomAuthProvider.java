/*
 * China Telecom channel, kept as one process-wide instance. configure stores the app id and key
 * that startLogin gives to CtAuth for pre-login; setParams stores the biz id and key that
 * authMobile gives to VerifyRequester. startLogin caches the access token, auth token and operator
 * from the pre-login response in instance fields. requestLogin takes and clears them without
 * another network call, so it depends on an earlier successful startLogin. Both network paths map
 * the result code to a command code and report it through AuthCallback.
 */
package cn.jiguang.verifysdk.net.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.crypto.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class TelecomAuthProvider extends AuthChannel {

    protected static Context telecomAppContext;
    /**
     * These credentials are static, so every instance shares them; configure writes the first pair
     * and setParams the biz pair.
     */
    public static String telecomAppId;
    public static String telecomAppKey;
    public static String telecomBizAppId;
    public static String telecomBizAppKey;
    private static AuthChannel telecomInstance;

    /**
     * Codes that authMobile and startLogin both report as command 2017 instead of a generic
     * failure.
     */
    public static final List<Integer> telecomErrorCodes = new ArrayList<Integer>() {{
        add(-6);
        add(-20005);
        add(-20006);
    }};

    protected static final String telecomLogTag = TYPE_TELECOM;

    /**
     * Written by the pre-login listener in startLogin; requestLogin reads it and then sets it to
     * null.
     */
    private String telecomAccessToken;
    private String telecomOperator;
    private CtAuth telecomAuthClient;
    protected int telecomConfigTimeout;

    protected int telecomAuthTimeout;
    public VerifyRequester telecomHelper;
    private String telecomAuthToken;

    /**
     * Built the same way as the CMCC singleton. Missing CtAuth or VerifyRequester classes are
     * logged, null is returned and the next call tries again.
     */
    public static AuthChannel createInstance(Context context) {
        if (telecomInstance == null) {
            synchronized (TelecomAuthProvider.class) {
                if (telecomInstance == null) {
                    try {
                        CtAuth authnHelper = CtAuth.getInstance();
                        VerifyRequester helper = VerifyRequester.getInstance();
                        TelecomAuthProvider provider = new TelecomAuthProvider();
                        provider.telecomHelper = helper;
                        provider.telecomAuthClient = authnHelper;
                        telecomAppContext = context.getApplicationContext();
                        telecomInstance = provider;
                    } catch (NoClassDefFoundError err) {
                        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + telecomLogTag);
                    } catch (Throwable t) {
                        Logger.warn(NPStringFog.decode(""), "", t);
                    }
                }
            }
        }
        return telecomInstance;
    }

    @Override
    public void authMobile(final AuthCallback callback) {
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + telecomBizAppId);
        // Reinitialised on every call with the biz credentials, so setParams must have run before
        // this.
        telecomHelper.init(telecomAppContext, telecomBizAppId, telecomBizAppKey);
        telecomHelper.verify(new ResultCallback() {
            @Override
            public void onFailure(final int code, final String msg) {
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + msg);
                // Any failure reports command 2001 with the SDK's code and message and no token.
                callback.onResult(TelecomAuthProvider.telecomLogTag, NPStringFog.decode(""), 2001, "", code, msg,
                        NPStringFog.decode(""), "", NPStringFog.decode(""), null);
            }

            @Override
            public void onSuccess(final int code, final String token, final String msg, final String operator) {
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + token
                        + NPStringFog.decode("") + msg + NPStringFog.decode("") + operator);
                // Success needs code 0, operator equal to TYPE_TELECOM and a non-empty token. For
                // example, code 0 with operator TYPE_TELECOM_ALT gives 2001, -20005 gives 2017 and
                // 30901 gives 6006.
                final boolean success = code == 0 && AuthChannel.TYPE_TELECOM.equals(operator) && !TextUtils.isEmpty(token);
                final int cmd = success ? 2000 : (TelecomAuthProvider.telecomErrorCodes.contains(code) ? 2017 : ((code == 30901) ? 6006 : 2001));
                callback.onResult(TelecomAuthProvider.telecomLogTag, NPStringFog.decode(""), cmd, operator, code, msg, token, "",
                        NPStringFog.decode(""), null);
            }
        });
    }

    @Override
    public void configure(final String appId, final String appKey, final int timeout, final Bundle bundle) {
        TelecomAuthProvider.telecomAppId = appId;
        TelecomAuthProvider.telecomAppKey = appKey;
        telecomConfigTimeout = timeout;
    }

    @Override
    public String getChannelId() {
        return telecomLogTag;
    }

    @Override
    public void startLogin(final AuthCallback callback) {
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + telecomBizAppId);
        // Bridges the SDK's trace output into Logger, with warn appending the throwable's message
        // to the text.
        telecomAuthClient.init(telecomAppContext, telecomAppId, telecomAppKey, new TraceLogger() {
            @Override
            public void debug(final String tag, final String msg) {
                Logger.debug(tag, msg);
            }

            @Override
            public void info(final String tag, final String msg) {
                Logger.info2(tag, msg);
            }

            @Override
            public void warn(final String tag, final String msg, final Throwable t) {
                Logger.warn(tag, msg + NPStringFog.decode("") + t.getMessage());
            }
        });
        final CtSetting setting = new CtSetting(10000, 10000, 20000);
        final ResultListener listener = new ResultListener() {
            @Override
            public void onResult(final String result) {
                try {
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + result);
                    // Unparseable text jumps to the catch, which reports 7001 with the raw result
                    // as content.
                    final JSONObject jsonObject = new JSONObject(result);
                    final int code = jsonObject.optInt(NPStringFog.decode(""));
                    final String msg = jsonObject.optString(NPStringFog.decode(""));
                    final JSONObject data = jsonObject.optJSONObject(NPStringFog.decode(""));
                    String accessToken = null;
                    String extra = null;
                    String operator = null;
                    // The cached fields are overwritten only when the data object is present;
                    // without it, values from an earlier pre-login remain for requestLogin.
                    if (data != null) {
                        accessToken = data.optString(NPStringFog.decode(""));
                        TelecomAuthProvider.this.telecomAccessToken = accessToken;
                        extra = data.optString(NPStringFog.decode(""));
                        operator = data.optString(NPStringFog.decode(""));
                        TelecomAuthProvider.this.telecomOperator = operator;
                        final String authToken = data.optString(NPStringFog.decode(""));
                        TelecomAuthProvider.this.telecomAuthToken = authToken;
                        Logger.info2(NPStringFog.decode(""), NPStringFog.decode("") + data.optInt(NPStringFog.decode("")));
                    }
                    // Example: code 0 with operator TYPE_TELECOM and a token gives 7000; -6 gives
                    // 2017; 30901 gives 6006; anything else, including a missing code read as 0
                    // with no data, gives 7001.
                    final boolean success = code == 0 && AuthChannel.TYPE_TELECOM.equals(operator) && !TextUtils.isEmpty(accessToken);
                    final int cmd = success ? 7000 : (TelecomAuthProvider.telecomErrorCodes.contains(code) ? 2017 : ((code == 30901) ? 6006 : 7001));
                    final Bundle bundle = new Bundle();
                    // The bundle carries the cached auth token, which can still come from an
                    // earlier pre-login when this response has no data.
                    bundle.putString(NPStringFog.decode(""), TelecomAuthProvider.this.telecomAuthToken);
                    // The extra field goes in the slot the CMCC handlers use for the phone number.
                    callback.onResult(TelecomAuthProvider.telecomLogTag, result, cmd, operator, code, msg, accessToken, extra, null, bundle);
                } catch (Throwable t) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t);
                    final int cmd = 7001;
                    final String message = t.getMessage();
                    callback.onResult(TelecomAuthProvider.telecomLogTag, result, cmd, NPStringFog.decode(""), -1, message,
                            NPStringFog.decode(""), "", NPStringFog.decode(""), null);
                }
            }
        };
        telecomAuthClient.requestPreLogin(setting, listener);
    }

    @Override
    public void setParams(final String bizAppId, final String bizAppKey, final int timeout, final Bundle bundle) {
        TelecomAuthProvider.telecomBizAppId = bizAppId;
        TelecomAuthProvider.telecomBizAppKey = bizAppKey;
        telecomAuthTimeout = timeout;
    }

    @Override
    public void requestLogin(final AuthCallback callback) {
        // The values are copied and then cleared, so each pre-login result is used for one login.
        // A second call without a new startLogin gets 6006.
        final String telecomAccessToken = this.telecomAccessToken;
        final String telecomAuthToken = this.telecomAuthToken;
        final String telecomOperator = this.telecomOperator;
        this.telecomAccessToken = null;
        this.telecomAuthToken = null;
        this.telecomOperator = null;
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + TelecomAuthProvider.telecomBizAppId);
        Bundle bundle = null;
        String content;
        int cmd;
        String msg;
        String tips;
        // Both tokens are required; if either is empty the result is 6006 with a null bundle.
        if (TextUtils.isEmpty(telecomAccessToken) || TextUtils.isEmpty(telecomAuthToken)) {
            Logger.warn(NPStringFog.decode(""), "");
            content = NPStringFog.decode("");
            cmd = 6006;
            msg = NPStringFog.decode("");
            tips = NPStringFog.decode("");
        } else {
            bundle = new Bundle();
            bundle.putString(NPStringFog.decode(""), telecomAuthToken);
            content = NPStringFog.decode("");
            cmd = 6000;
            tips = NPStringFog.decode("");
            msg = NPStringFog.decode("");
        }
        // ret is always 0 and the operator may be null; only cmd and the bundle tell success from
        // failure.
        callback.onResult(TelecomAuthProvider.telecomLogTag, content, cmd, telecomOperator, 0, msg, telecomAccessToken, "", tips, bundle);
    }
}
