/*
 * Base for a second login provider singleton that can drive several channels, each registered by
 * id in providerMap so that a login candidate's name selects its channel. getInstance builds the
 * subclass through the installed factory once isTypeAllowed accepts TYPE_TELECOM and
 * TelecomAuthProvider supplies a main channel, then also tries to register CtAuthChannel.
 * requestLogin answers from a result cache keyed by phone number when it can. Otherwise it starts
 * a login on the candidate's channel, and its default callback may retry the next unused candidate
 * from the session's login config before reporting a result code to the session.
 */
package cn.jiguang.verifysdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.config.AuthSession;
import cn.jiguang.verifysdk.config.VerifyResult;
import cn.jiguang.verifysdk.config.SdkConfig.Candidate;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.PhoneNumberHelper;
import cn.jiguang.verifysdk.login.VerifyManager;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.auth.channel.impl.telecom.CtAuthChannel;
import cn.jiguang.verifysdk.net.auth.TelecomAuthProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

public abstract class SecondaryAuthProvider implements AuthProvider {
    private static SecondaryAuthProvider instance;
    /**
     * Channel ids in the order they were registered, shared by all instances.
     */
    private static ArrayList<String> providerTypes = new ArrayList(2);
    /**
     * Maps a channel id to its channel; requestLogin looks up the candidate's name here, so a
     * candidate name must equal a registered id.
     */
    private static Map<String, AuthChannel> providerMap = new HashMap(2);
    protected AuthChannel providerInfo;
    /**
     * Cache of earlier results keyed by phone number; isValid decides whether an entry can be
     * reused.
     */
    public ResultHolder<VerifyResult> resultCallback = new ResultHandler();
    /**
     * Per instance here, and set from the context given when the singleton is built.
     */
    public Context appContext;
    private static SecondaryProviderFactory factory;

    public static void setFactory(SecondaryProviderFactory providerFactory) {
        factory = providerFactory;
    }

    public static boolean isAvailable(Context context) {
        SecondaryAuthProvider provider = getInstance(context);
        // A missing provider counts as available; only a built one can report that it is not
        // ready.
        return provider == null ? true : provider.isPreLoginReady(context);
    }

    public static SecondaryAuthProvider getInstance(Context context) {
        if (!ProviderRegistry.isTypeAllowed(AuthChannel.TYPE_TELECOM)) {
            Logger.info(NPStringFog.decode(""), "");
            return null;
        } else {
            if (instance == null) {
                synchronized(SecondaryAuthProvider.class) {
                    // Checked again under the lock, so a thread that waited does not build a
                    // second instance.
                    if (instance == null) {
                        try {
                            AuthChannel channel = TelecomAuthProvider.createInstance(context);
                            if (channel != null) {
                                // Requires setFactory to have run; anything thrown is logged by
                                // the outer handlers and leaves instance null.
                                SecondaryAuthProvider provider = factory.create(context);
                                provider.providerInfo = channel;
                                String channelId = channel.getChannelId();
                                providerTypes.add(channelId);
                                providerMap.put(channelId, channel);
                                instance = provider;
                                if (context != null) {
                                    provider.appContext = context.getApplicationContext();
                                }
                            }

                            // The additional channel is optional; failing to load it is only logged.
                            try {
                                // Tried even when no main channel was created; its id and channel
                                // join the same list and map.
                                AuthChannel extraChannel = CtAuthChannel.getInstance(context);
                                if (extraChannel != null) {
                                    String extraChannelId = extraChannel.getChannelId();
                                    providerTypes.add(extraChannelId);
                                    providerMap.put(extraChannelId, extraChannel);
                                }
                            } catch (Exception error) {
                                Logger.debug(NPStringFog.decode(""), error.getLocalizedMessage() + NPStringFog.decode(""));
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

    public abstract void prepareAuth(Context context, AuthSession session);

    public abstract void startAuth(Context context, String appId, String appKey, AuthSession session);

    public abstract void dismissAuthPage(String reason);

    public abstract boolean isPreLoginReady(Context context);

    public abstract void setListener(VerifyListener listener);

    public void cancelAuth() {
        // Clears every cached result, so the next requestLogin must start a fresh login.
        this.resultCallback.clear();
        EventReporter.report(3004, NPStringFog.decode(""), NPStringFog.decode(""));
    }

    public void requestLogin(final Context context, Candidate candidate, final AuthSession session, AuthCallback callback) {
        Logger.debug(NPStringFog.decode(""), "");
        final String phoneNumber = PhoneNumberHelper.getPhoneNumber(context);
        // This method has no cache flag: a valid cached result for the current phone number is
        // always reused and ends the session with 7000.
        VerifyResult cached = this.resultCallback.get(phoneNumber);
        if (cached != null && this.resultCallback.isValid(cached)) {
            EventReporter.report(3002, NPStringFog.decode(""), NPStringFog.decode(""), cached.sessionId);
            session.carrier = cached.carrier;
            session.record.results.add(cached);
            session.extra = NPStringFog.decode("");
            session.record.tag = cached.sessionId;
            session.notifyResult(7000);
        } else if (VerifyManager.getInstance().isLoginEnabled(context, false)) {
            // When no candidate is given, selectFallback(null, true) picks one from the session's
            // login config.
            if (candidate == null) {
                candidate = session.config.loginConfig.selectFallback(null, true);
            }

            // A candidate needs a non-empty token; otherwise a failure with code 2006 is recorded
            // and the session ends with 2017.
            if (candidate != null && !TextUtils.isEmpty(candidate.token)) {
                AuthCallback loginCallback = callback;
                if (callback == null) {
                    loginCallback = new AuthCallback() {
                        @Override
                        public void onResult(String sessionId, String channel, int code, String detail, int innerCode, String message, String data, String content, String extras, Bundle bundle) {
                            try {
                                // Cancels the session's pending message 2005 as soon as any result
                                // arrives.
                                session.cancelMessage(2005);
                                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + channel);
                                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + sessionId);
                                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + code);
                                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + message);
                                // Results for a closed session are logged and dropped.
                                if (session.closed) {
                                    Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + channel + NPStringFog.decode("") + message);
                                    return;
                                }

                                session.record.tag = sessionId;
                                VerifyResult result = new VerifyResult(NPStringFog.decode(""));
                                result.sessionId = sessionId;
                                // Reads one string extra from the bundle; a null bundle gives
                                // null.
                                String bundleValue = bundle != null ? bundle.getString(NPStringFog.decode("")) : null;
                                result.applyVerifyResult(NPStringFog.decode(""), innerCode, message, data, content, detail, bundleValue);
                                // Any code other than 7000 takes the failure path, and 6006 also
                                // empties the result cache through cancelAuth.
                                if (7000 != code) {
                                    if (6006 == code) {
                                        cancelAuth();
                                    }

                                    // The first callback argument is used as the candidate name
                                    // here, both to mark it used and to compare it with the next
                                    // candidate.
                                    session.config.loginConfig.markUsed(sessionId);
                                    // Retry with the next candidate when one other than the failed one is available.
                                    if (1 == session.config.loginConfig.version) {
                                        // Retries happen only for login config version 1, where
                                        // selectFallback(null, false) supplies the next candidate.
                                        Candidate next = session.config.loginConfig.selectFallback(null, false);
                                        if (next != null && !sessionId.equals(next.name)) {
                                            if (session.closed) {
                                                Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + sessionId + NPStringFog.decode("") + code + NPStringFog.decode("") + message + NPStringFog.decode("") + channel);
                                                return;
                                            }

                                            // The failed result stays in the record, the tag moves
                                            // to the next name, and this same callback is passed
                                            // on. Each further failure therefore runs through this
                                            // logic again until no different candidate is left or
                                            // the session closes.
                                            session.record.results.add(result);
                                            session.record.tag = next.name;
                                            requestLogin(context, next, session, this);
                                            return;
                                        }
                                    }

                                    // Reached when no retry happens: the failure is recorded and
                                    // reported below.
                                    Logger.info(NPStringFog.decode(""), "");
                                }

                                session.record.results.add(result);
                                if (7000 == code) {
                                    // Success caches the result under the phone number read at
                                    // request time and copies carrier and extra into the session.
                                    // A failure keeps its message on the session instead.
                                    resultCallback.put(phoneNumber, result);
                                    session.carrier = result.carrier;
                                    session.extra = result.extra;
                                } else {
                                    session.message = message;
                                }

                                session.notifyResult(code);
                            } catch (Throwable error) {
                                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + error);
                                // Any exception while handling a result ends the session with
                                // 7001.
                                session.notifyResult(7001);
                            }

                        }
                    };
                }

                String channelName = candidate.name;
                AuthChannel channel = providerMap.get(channelName);
                Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + candidate);
                Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + providerMap.size());
                EventReporter.report(3003, NPStringFog.decode(""), NPStringFog.decode(""), channelName);
                // Configures the channel with the candidate's token and secret and the timeout
                // narrowed to int, then starts the login. The result comes back only through the
                // callback.
                channel.configure(candidate.token, candidate.secret, (int)session.timeout, null);
                channel.startLogin(loginCallback);
            } else {
                VerifyResult failure = new VerifyResult(NPStringFog.decode(""));
                failure.code = 2006;
                failure.message = NPStringFog.decode("");
                session.record.results.add(failure);
                session.notifyResult(2017);
            }
        } else {
            // When VerifyManager reports login as disabled, the session ends with 2016.
            session.notifyResult(2016);
        }
    }

    public List<String> getProviderTypes() {
        // Returns the shared static list itself, so callers see channels registered later.
        return providerTypes;
    }

    public abstract boolean isSupported();

    public interface SecondaryProviderFactory {
        SecondaryAuthProvider create(Context context);
    }
}
