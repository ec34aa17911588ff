/*
 * Base for the first phone-number login provider, kept as a lazily built singleton whose concrete
 * subclass comes from the factory installed through setFactory. getInstance builds it only when
 * isTypeAllowed accepts TYPE_CMCC and CmccAuthProvider supplies a channel, then records that
 * channel's id. requestLogin either answers from a result cache keyed by the device phone number,
 * or configures the channel and starts an asynchronous login. That login's callback fills the
 * AuthSession and reports a result code through notifyResult. cancelAuth empties the cache and
 * sends the channel ACTION_DEL_SCRIP.
 */
package cn.jiguang.verifysdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.config.AuthSession;
import cn.jiguang.verifysdk.config.VerifyResult;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.PhoneNumberHelper;
import cn.jiguang.verifysdk.login.VerifyManager;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.cmcc.CmccAuthProvider;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class SdkAuthProvider implements AuthProvider {
    /**
     * Set once under the class lock and never reset here, so later getInstance calls return the
     * same object.
     */
    private static SdkAuthProvider instance;
    /**
     * Static, and set from the given context whenever getInstance runs its build step with a
     * non-null context. requestLogin uses it for the phone number and the login-enabled check.
     */
    public static Context appContext;
    /**
     * Shared by all instances; it receives the channel id when the singleton is built.
     */
    private static ArrayList<String> providerTypes = new ArrayList(1);
    protected AuthChannel providerInfo;
    private static PrimaryProviderFactory factory;
    /**
     * Cache of earlier results keyed by phone number; its isValid decides whether a cached entry
     * may be reused.
     */
    public ResultHolder<VerifyResult> resultCallback = new ViewClickHandler();

    public SdkAuthProvider() {
    }

    public static void setFactory(PrimaryProviderFactory providerFactory) {
        factory = providerFactory;
    }

    public static boolean isAvailable(Context context) {
        SdkAuthProvider provider = getInstance(context);
        // A missing provider counts as available, so only a built provider can report that it is
        // not ready.
        return provider == null ? true : provider.isPreLoginReady(context);
    }

    public static SdkAuthProvider getInstance(Context context) {
        if (!ProviderRegistry.isTypeAllowed(AuthChannel.TYPE_CMCC)) {
            Logger.info(NPStringFog.decode(""), "");
            return null;
        } else {
            // The inner test stops a thread that waited on the lock from building a second
            // instance.
            if (instance == null) {
                synchronized(SdkAuthProvider.class) {
                    if (instance == null) {
                        try {
                            if (context != null) {
                                appContext = context.getApplicationContext();
                            }

                            // Without a channel no instance is stored, so the next getInstance
                            // call tries again.
                            AuthChannel channel = CmccAuthProvider.createProvider(appContext);
                            if (channel != null) {
                                // The factory must be installed through setFactory before this
                                // runs; anything thrown is logged below and leaves instance null.
                                SdkAuthProvider provider = factory.create(context);
                                provider.providerInfo = channel;
                                providerTypes.add(channel.getChannelId());
                                instance = provider;
                            }
                        } catch (NoClassDefFoundError error) {
                            Logger.debug(NPStringFog.decode(""), "");
                        } catch (Throwable error) {
                            Logger.info(NPStringFog.decode(""), "", error);
                        }
                    }
                }
            }

            return instance;
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public abstract void prepareAuth(String appId);

    public abstract boolean openAuthPage(Activity activity);

    public abstract void startAuth(String appId, String appKey, AuthSession session);

    public abstract void requestToken(String appId, String appKey, AuthSession session);

    public abstract void dismissAuthPage(String reason);

    public abstract boolean isPreLoginReady(Context context);

    public void cancelAuth() {
        // Clears cached results first, so no later requestLogin with useCache can reuse them.
        this.resultCallback.clear();
        if (this.providerInfo != null) {
            this.providerInfo.dispatch(AuthChannel.ACTION_DEL_SCRIP, null);
        }

        EventReporter.report(3004, NPStringFog.decode(""), NPStringFog.decode(""));
    }

    public void setPrivacyAccepted(boolean accepted) {
        if (this.providerInfo != null) {
            this.providerInfo.dispatch(AuthChannel.ACTION_SET_PRIVACY, accepted);
        }

    }

    public JSONObject getSdkConfig(Context context) {
        if (this.providerInfo != null && context != null) {
            // The channel answers ACTION_GET_NETWORK_TYPE with an object that is cast to
            // JSONObject; a null answer gives null.
            Object config = this.providerInfo.dispatch(AuthChannel.ACTION_GET_NETWORK_TYPE, context);
            return config == null ? null : (JSONObject)config;
        } else {
            return null;
        }
    }

    public void requestLogin(boolean useCache, String appId, String appKey, final AuthSession session, AuthCallback callback) {
        Logger.debug(NPStringFog.decode(""), "");
        EventReporter.report(3001, NPStringFog.decode(""), NPStringFog.decode(""), useCache);
        // The phone number read here keys both the cache lookup and, in the default callback, the
        // storing of a successful result.
        final String phoneNumber = PhoneNumberHelper.getPhoneNumber(appContext);
        VerifyResult cached = this.resultCallback.get(phoneNumber);
        int resultCode;
        // The cache is used only when the caller asks for it and the entry passes isValid. The
        // session then gets the cached carrier and id and finishes with 7000 without starting a
        // login.
        if (useCache && cached != null && this.resultCallback.isValid(cached)) {
            EventReporter.report(3002, NPStringFog.decode(""), NPStringFog.decode(""), cached.sessionId);
            session.carrier = cached.carrier;
            session.record.results.add(cached);
            session.extra = NPStringFog.decode("");
            session.record.tag = cached.sessionId;
            resultCode = 7000;
        } else {
            // On a miss or a stale entry with useCache set, cancelAuth clears the cache before a
            // fresh login. With useCache false the cache is left as it is.
            if (useCache) {
                this.cancelAuth();
            }

            if (VerifyManager.getInstance().isLoginEnabled(appContext, false)) {
                try {
                    // Both appId and appKey must be non-empty; otherwise a failure result with
                    // code 2006 is recorded and the session ends with 2017.
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                        AuthCallback loginCallback = callback;
                        // A callback supplied by the caller replaces the default one that fills
                        // the session.
                        if (callback == null) {
                            loginCallback = new AuthCallback() {
                                @Override
                                public void onResult(String sessionId, String channel, int code, String detail, int innerCode, String message, String data, String content, String extras, Bundle bundle) {
                                    try {
                                        // Cancels the session's pending message 2005 as soon as
                                        // any result arrives.
                                        session.cancelMessage(2005);
                                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + sessionId + NPStringFog.decode("") + channel + NPStringFog.decode("") + message);
                                        // A session closed in the meantime gets neither a result
                                        // nor a notification.
                                        if (session.closed) {
                                            Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + sessionId + NPStringFog.decode("") + channel + NPStringFog.decode("") + message);
                                            return;
                                        }

                                        session.record.tag = sessionId;
                                        VerifyResult result = new VerifyResult(NPStringFog.decode(""));
                                        result.sessionId = sessionId;
                                        session.record.results.add(result);
                                        result.applyCarrierResult(innerCode, message, content);
                                        // Only code 7000 copies the carrier into the session and
                                        // caches the result. Any other code is still added to the
                                        // record and passed to notifyResult.
                                        if (7000 == code) {
                                            session.carrier = result.carrier;
                                            resultCallback.put(phoneNumber, result);
                                            session.extra = NPStringFog.decode("");
                                        }

                                        session.notifyResult(code);
                                    } catch (Throwable error) {
                                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + error.getMessage(), error);
                                        // An exception while handling the result ends the session
                                        // with 7001 instead of leaving it waiting.
                                        session.notifyResult(7001);
                                    }

                                }
                            };
                        }

                        EventReporter.report(3003, NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""));
                        // The session timeout is narrowed to int for the channel, then the login
                        // starts. The result arrives later through the callback, so this method
                        // returns without notifying.
                        this.providerInfo.configure(appId, appKey, (int)session.timeout, null);
                        this.providerInfo.startLogin(loginCallback);
                        return;
                    }

                    VerifyResult failure = new VerifyResult(NPStringFog.decode(""));
                    failure.sessionId = NPStringFog.decode("");
                    failure.code = 2006;
                    failure.message = NPStringFog.decode("");
                    session.record.results.add(failure);
                    session.notifyResult(2017);
                    return;
                } catch (Throwable error) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + error);
                    // A failure while configuring or starting the channel ends the session with
                    // 7001.
                    session.notifyResult(7001);
                    return;
                }
            }

            // When VerifyManager reports login as disabled, the session ends with 2016.
            resultCode = 2016;
        }

        session.notifyResult(resultCode);
    }

    public List<String> getProviderTypes() {
        // Returns the shared static list itself, not a copy.
        return providerTypes;
    }

    public interface PrimaryProviderFactory {
        SdkAuthProvider create(Context context);
    }
}
