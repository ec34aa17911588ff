/*
 * A process-wide verifier registers the available carrier login channels on first lookup and runs
 * one-tap login through them. getInstance tries UnicomAuth and then CuccAuth when ProviderRegistry
 * allows either type, and creates the instance through the factory given to setFactory only if at
 * least one channel registered. verifyWithCallback first returns a still-valid cached result for
 * the device's phone number. Otherwise it picks a candidate from the session's login config and
 * starts login on the matching channel. The callback records each result on the session, caches
 * successes in resultHolder and, for config version 1, retries the next candidate after a failure.
 * The channel list, channel map, last channel and instance are static and shared by every
 * verifier.
 */
package cn.jiguang.verifysdk.ui;

import android.content.Context;
import android.os.Bundle;

import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.config.AuthSession;
import cn.jiguang.verifysdk.config.SdkConfig;
import cn.jiguang.verifysdk.config.VerifyResult;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.PhoneNumberHelper;
import cn.jiguang.verifysdk.login.VerifyManager;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;
import cn.jiguang.verifysdk.e.a.a.cucc.CuccAuth;
import cn.jiguang.verifysdk.e.a.a.unicom.UnicomAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

public abstract class AbstractVerifier implements AuthProvider {
    /**
     * Used only by getInstance. setFactory must run before the first getInstance that registers a
     * channel; otherwise create throws inside the outer catch and instance stays null.
     */
    private static VerifierFactory factory;
    /**
     * Holds only the UnicomAuth channel, so setOption reaches that channel alone.
     */
    private static AuthChannel lastChannel;
    /**
     * Channel ids in registration order, filled only inside getInstance and returned as is by
     * getChannelNames.
     */
    private static ArrayList<String> channelNames = new ArrayList(2);
    /**
     * Maps each channel id to its channel; verifyWithCallback looks up candidate.name here to
     * start login.
     */
    protected static Map<String, AuthChannel> channelMap = new HashMap(2);
    private static AbstractVerifier instance;

    public String token;

    /**
     * Caches successful results keyed by phone number; cancelAuth clears the whole cache.
     */
    public ResultHolder<VerifyResult> resultHolder = new DefaultResultStore();
    public Context context;
    public final Object lock = new Object();

    /**
     * Keeps the application context so the verifier does not hold on to an Activity; a null
     * context leaves the field null.
     */
    public AbstractVerifier(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public static void setFactory(VerifierFactory factory) {
        AbstractVerifier.factory = factory;
    }

    /**
     * Returns true when no verifier could be obtained, for example when neither channel type is
     * allowed; otherwise the instance decides through isSupported.
     */
    public static boolean isAvailable(Context context) {
        AbstractVerifier verifier = AbstractVerifier.getInstance(context);
        return verifier == null
                ? true
                : verifier.isSupported(context);
    }

    /**
     * If neither channel type is allowed, returns null without touching the static state.
     * Otherwise the channels and the instance are built once under the class lock, and every later
     * call returns the same instance.
     */
    public static AbstractVerifier getInstance(Context context) {
        if (ProviderRegistry.isTypeAllowed(AuthChannel.TYPE_CUCC)
                || ProviderRegistry.isTypeAllowed(AuthChannel.TYPE_UNICOM)) {
            if (instance == null) {
                synchronized (AbstractVerifier.class) {
                    if (instance == null) {
                        try {
                            AuthChannel auth = null;
                            // Each channel sits in its own try, so a failure in one still lets the
                            // other register.
                            try {
                                auth = UnicomAuth.getInstance(context);
                                if (auth != null) {
                                    lastChannel = auth;
                                    channelNames.add(auth.getChannelId());
                                    channelMap.put(auth.getChannelId(), auth);
                                }
                            } catch (Throwable t) {
                                Logger.verbose(NPStringFog.decode(""), t.getLocalizedMessage());
                            }
                            try {
                                auth = CuccAuth.getInstance(context);
                                if (auth != null) {
                                    channelNames.add(auth.getChannelId());
                                    channelMap.put(auth.getChannelId(), auth);
                                }
                            } catch (Throwable t) {
                                Logger.verbose(NPStringFog.decode(""), t.getMessage());
                            }
                            // With no channel registered, instance stays null, null is returned
                            // and the next call tries registration again.
                            if (channelNames.size() > 0) {
                                instance = factory.create(context);
                            } else {
                                Logger.info(NPStringFog.decode(""), "");
                            }
                        } catch (Throwable t) {
                            Logger.warn(NPStringFog.decode(""), "", t);
                        }
                    }

                }
            }
        } else {
            Logger.info(NPStringFog.decode(""), "");
            return null;
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Drops every cached result, not just the one for the current phone number, then reports event
     * 3004.
     */
    public void cancelAuth() {
        resultHolder.clear();
        EventReporter.report(
                3004
                , NPStringFog.decode("")
                , NPStringFog.decode("")
        );
    }

    public abstract void setConfig(AuthSession config);

    public abstract void setAppKey(String appKey);

    public void setOption(boolean UIShow) {
        if (lastChannel != null) {
            lastChannel.dispatch(AuthChannel.OPTION_UI_SHOW, UIShow);
        }
    }

    /**
     * Ends in one of three ways: it answers from the cache, it stops with an error code passed to
     * session.notifyResult at the bottom, or it hands the work to a channel and returns early so
     * the callback reports the result.
     */
    public void verifyWithCallback(SdkConfig.Candidate candidate, final AuthSession session, AuthCallback callback) {
        int errorCode;
        Logger.debug(NPStringFog.decode(""), "");

        // The phone number is the cache key and is captured by the callback so a success can be
        // stored under it.
        final String phone = PhoneNumberHelper.getPhoneNumber(context);
        VerifyResult resultStored = resultHolder.get(phone);
        // A valid cached result completes the session with 7000 without contacting any channel,
        // copying its carrier and sessionId into the session.
        if (resultStored != null && resultHolder.isValid(resultStored)) {
            errorCode = 7000;
            EventReporter.report(
                    3002
                    , NPStringFog.decode("")
                    , NPStringFog.decode("")
                    , resultStored.sessionId
            );

            session.carrier = resultStored.carrier;
            session.record.results.add(resultStored);
            session.record.tag = resultStored.sessionId;
            session.extra = NPStringFog.decode("");

        } else if (!VerifyManager.getInstance().isLoginEnabled(context, false)) {
            // Login is disabled, so the session fails with 2016.
            errorCode = 2016;

        } else {
            if (candidate == null) {
                // With no candidate given, one is chosen from the session's login config.
                candidate = session.config.loginConfig.selectCandidate(null, true);
            }

            if (candidate != null) {
                // A supplied callback is kept as is; the retry below passes this, so one callback
                // handles every attempt of a session.
                if (callback == null) {
                    callback = new AuthCallback() {
                        @Override
                        public void onResult(String channel, String severity, int operator, String cause, int code, String message, String requestId, String phoneNumber, String phoneKey, Bundle result) {
                            try {
                                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + channel + NPStringFog.decode("") + operator + NPStringFog.decode("") + message + NPStringFog.decode("") + severity);
                                VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
                                verifyResult.sessionId = channel;
                                verifyResult.setSuccessDetail(NPStringFog.decode(""), code, message, requestId, phoneNumber, phoneKey);
                                // Any code other than 7000 is a failure. 6006 also clears the
                                // cache, and the failed channel is marked used before the next
                                // candidate is chosen.
                                if (7000 != operator) {
                                    if (6006 == operator) {
                                        cancelAuth();
                                    }
                                    session.config.loginConfig.markUsed(channel);
                                    // Only config version 1 falls back to another candidate; other
                                    // versions deliver the failure directly.
                                    if ( 1 == session.config.loginConfig.version ) {
                                        // fall back to the next candidate unless it is the channel that just failed
                                        SdkConfig.Candidate tmpCandidate = session.config.loginConfig.selectCandidate(null, false);
                                        // Example: channel A fails and the next candidate is B.
                                        // A's result is added to the record, the tag becomes B and
                                        // verifyWithCallback restarts with B. If the session is
                                        // already closed, the retry is only logged. Either way the
                                        // method returns without notifying.
                                        if ( tmpCandidate != null && !channel.equals(tmpCandidate.name) ) {
                                            if ( session.closed ) {
                                                Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + channel + NPStringFog.decode("") + operator + NPStringFog.decode("") + message + NPStringFog.decode("") + severity);
                                            } else {
                                                session.record.results.add(verifyResult);
                                                session.record.tag = tmpCandidate.name;
                                                verifyWithCallback(tmpCandidate, session, this);
                                            }
                                            return;
                                        }
                                        Logger.info(NPStringFog.decode(""), "");
                                    } else {
                                        Logger.info(NPStringFog.decode(""), "");
                                    }
                                }

                                // Runs before the closed check, so it happens even when the result
                                // is then dropped.
                                session.cancelMessage(2005);

                                if (session.closed) {
                                    Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + channel + NPStringFog.decode("") + operator + NPStringFog.decode("") + message + NPStringFog.decode("") + severity);
                                    return;
                                }

                                session.record.tag = channel;
                                session.record.results.add(verifyResult);
                                // A success stores the token on the verifier, the carrier on the
                                // session, and the result in the cache for later calls.
                                if (7000 == operator) {
                                    token = verifyResult.token;
                                    session.carrier = verifyResult.carrier;
                                    resultHolder.put(phone, verifyResult);
                                    session.extra = NPStringFog.decode("");
                                } else {
                                    session.message = verifyResult.message;
                                }
                                session.notifyResult(operator);
                            } catch (Throwable t) {
                                // Any exception while handling the result still finishes the
                                // session, with 7001.
                                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t);
                                session.notifyResult(7001);
                            }
                        }
                    };
                }
                Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + candidate);
                EventReporter.report(
                        3003
                        , NPStringFog.decode("")
                        , NPStringFog.decode("")
                        , candidate.name
                );
                // A candidate whose name matches no registered channel ends the session with 7001.
                AuthChannel auth = channelMap.get(candidate.name);
                if (auth != null) {
                    // The session timeout is narrowed to int before it is passed to the channel.
                    auth.configure(candidate.token, candidate.secret, (int) session.timeout, null);
                    auth.startLogin(callback);
                    return;
                }
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + candidate.name);
                session.notifyResult(7001);
                return;

            } else {
                // With no usable candidate, a 2006 result is recorded and the session is finished
                // with 2017.
                VerifyResult result = new VerifyResult(NPStringFog.decode(""));
                result.code = 2006;
                result.message = NPStringFog.decode("");
                session.record.results.add(result);
                errorCode = 2017;
            }

        }
        session.notifyResult(errorCode);
    }

    public abstract void preVerify(VerifyListener callback);

    public abstract void requestVerify(SdkConfig.Candidate candidate, AuthSession authSession);

    public abstract boolean isReady();

    public abstract boolean isSupported(Context context);

    public List<String> getChannelNames() {
        // Returns the shared static list itself, so any change a caller makes is seen by every
        // verifier.
        return channelNames;
    }

    /**
     * Supplies the concrete verifier that getInstance creates once a channel is registered.
     */
    public interface VerifierFactory {
        public abstract AbstractVerifier create(Context context);
    }
}
