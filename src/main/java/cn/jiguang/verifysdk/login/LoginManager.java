/*
 * Drives a one-tap login flow: setConfig either reuses a still-valid cached result keyed by the
 * device phone number or runs channel verification, and on success launches CtLoginActivity with
 * the candidate's credentials and the token. preVerify and requestVerify ask the channel
 * registered under a candidate's name for a result, write it into the AuthSession and then call
 * notifyResult. A failed attempt marks its channel used and, when the config level or version is
 * 1, retries with the next candidate, keeping each failed result in session.record.results. The
 * fields state, config, listener and resultReceived are shared by channel callbacks, the
 * main-looper timeout handler and page callbacks. setConfig must run before preVerify, which
 * dereferences state and config without checks.
 */
package cn.jiguang.verifysdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.verifysdk.CtLoginActivity;
import cn.jiguang.verifysdk.PageCallback;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.config.AuthSession;
import cn.jiguang.verifysdk.config.SdkConfig;
import cn.jiguang.verifysdk.config.VerifyResult;
import cn.jiguang.verifysdk.crypto2.DeviceInfo;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.PhoneNumberHelper;
import cn.jiguang.verifysdk.crypto2.StringUtils;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.AbstractVerifier;
import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;

import java.lang.ref.WeakReference;

import obfuse.NPStringFog;

public class LoginManager extends AbstractVerifier {
    /**
     * Set once a preVerify channel callback passes its null and closed checks; a later
     * onResult(int) then skips its own result and notification. setConfig resets it.
     */
    private boolean resultReceived = false;

    /**
     * Candidate chosen by setConfig and replaced on fallback; its name selects the channel, and
     * its token and secret go to the channel and the login activity.
     */
    private SdkConfig.Candidate config;

    /**
     * Active session; null means no flow is running, so isReady is false. onResult(int) and
     * onPageFinished clear it.
     */
    private AuthSession state;

    /**
     * App key from setAppKey, added to the login intent only when non-null.
     */
    private String extra;

    private Handler timeoutHandler;

    /**
     * Held weakly so this manager does not keep the page alive; getToken uses it once and then
     * drops it.
     */
    private WeakReference<PageCallback> providerRef;

    /**
     * Listener from preVerify; the timeout path calls it at most once and nulls it, and
     * onResult(int) and onPageFinished drop it.
     */
    private VerifyListener listener;

    public LoginManager(Context context) {
        super(context);
        // Bound to the main looper, so the delayed 2005 message from preVerify is handled there; a
        // channel callback that arrives first removes it.
        timeoutHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Ignored when no session is active, such as after onResult(int) or onPageFinished
                // cleared state.
                if (msg.what == 2005 && state != null) {
                    synchronized (lock) {
                        if (listener != null) {
                            // The listener is nulled right after, so it cannot be reported to
                            // twice.
                            listener.onResult(0, NPStringFog.decode(""), "");
                            listener = null;
                        }
                        if (state != null) {
                            state.notifyResult(2005);
                        }
                    }
                }
            }
        };
    }

    /**
     * Records authKey as the session id and token as the session token, then starts
     * CtLoginActivity carrying token, authKey, sid, the session app key and extra if set. From
     * setConfig, authKey and sid are the candidate's token and secret.
     */
    private void startLoginActivity(final String authKey, final String sid, final String token) {
        try {
            state.sessionId = authKey;
            state.token = token;
            Intent intent = new Intent();
            intent.setClass(context, CtLoginActivity.class);
            // Needed because context need not be an Activity, and Android refuses to start an
            // activity from a non-Activity context without this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(NPStringFog.decode(""), token);
            intent.putExtra(NPStringFog.decode(""), "");
            intent.putExtra(NPStringFog.decode(""), authKey);
            intent.putExtra(NPStringFog.decode(""), sid);
            intent.putExtra(NPStringFog.decode(""), state.appKey);
            if (extra != null) {
                intent.putExtra(NPStringFog.decode(""), extra);
            }
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    /**
     * Reports a page-level code. If a session is active and no channel callback was received, it
     * overwrites the token for 6002 and 6003, adds a result built with 6010 and tagged with
     * config.name, and notifies error. In every case state and listener are then cleared, so later
     * calls and the timeout do nothing.
     */
    @Override
    public void onResult(int error) {
        synchronized (lock) {
            if (state != null) {
                if (!resultReceived) {
                    if (error == 6002) {
                        state.token = NPStringFog.decode("");
                    }
                    if (error == 6003) {
                        state.token = NPStringFog.decode("");
                    }

                    state.record.tag = config.name;
                    state.extra = NPStringFog.decode("");
                    VerifyResult result = new VerifyResult(NPStringFog.decode(""));
                    result.setSuccess(NPStringFog.decode(""), 6010, NPStringFog.decode(""), null);
                    result.sessionId = config.name;
                    state.record.results.add(result);
                    state.notifyResult(error);
                }
            }
            state = null;
            listener = null;
        }
    }

    /**
     * Ends the flow without notifying the session; dropping state and listener turns the timeout
     * handler and onResult(int) into no-ops.
     */
    @Override
    public void onPageFinished() {
        synchronized (lock) {
            if (state != null) {
                state = null;
            }
            listener = null;
        }
    }

    @Override
    public void onLoginClicked() {
    }

    @Override
    public boolean isReady() {
        return state != null;
    }

    @Override
    public void setPageCallback(PageCallback callback) {
        providerRef = new WeakReference<>(callback);
    }

    /**
     * Starts the session, schedules message 2005 after state.timeout ms, stores the listener,
     * clears earlier results and asks the channel named by config.name for a login result.
     */
    @Override
    public void preVerify(VerifyListener listener) {
        state.init();
        timeoutHandler.sendEmptyMessageDelayed(2005, state.timeout);
        this.listener = listener;
        state.record.results.clear();
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onResult(String type, String jtoken, int retCode, String appKey, int expireIn, String operator, String msg, String count, String sid, Bundle extra) {
                try {
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + type + NPStringFog.decode("") + retCode + NPStringFog.decode("") + operator + NPStringFog.decode("") + jtoken);
                    // Removed before any early return, so even a dropped callback stops the
                    // pending timeout.
                    timeoutHandler.removeMessages(2005);
                    if (state == null) {
                        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + type + NPStringFog.decode("") + retCode + NPStringFog.decode("") + operator + NPStringFog.decode("") + jtoken);
                        return;
                    }
                    // A result that arrives after the session closed is logged and discarded.
                    if (state.closed) {
                        Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + type + NPStringFog.decode("") + retCode + NPStringFog.decode("") + operator + NPStringFog.decode("") + jtoken);
                        return;
                    }
                    state.record.tag = type;
                    resultReceived = true;
                    VerifyResult r = new VerifyResult(NPStringFog.decode(""));
                    r.sessionId = type;
                    r.setSuccessWithExtra(NPStringFog.decode(""), expireIn, operator, msg, sid);
                    String id;
                    // On 6000 the session token becomes the result token; otherwise the result
                    // message is stored, and 6006 also calls cancelAuth first.
                    if (6000 == retCode) {
                        id = r.token;
                        // For this channel type, an entry keyed by the device phone number is put
                        // into resultHolder with a null value.
                        if (AuthChannel.TYPE_CUCC.equals(config.name)) {
                            String pn = PhoneNumberHelper.getPhoneNumber(context);
                            resultHolder.put(pn, null);
                        }
                    } else {
                        id = r.message;
                        if (6006 == retCode) {
                            cancelAuth();
                        }
                    }
                    // Re-checked because state is shared and onResult(int) or onPageFinished can
                    // clear it without holding lock here.
                    if (state != null) {
                        state.token = id;
                        state.record.tag = config.name;
                        state.extra = appKey;
                        state.record.results.add(r);
                        state.notifyResult(retCode);
                    }

                    // The listener hears once the session is notified; unlike the timeout path, it
                    // is not nulled here.
                    if (LoginManager.this.listener != null) {
                        LoginManager.this.listener.onResult(0, NPStringFog.decode(""), "");
                        return;
                    }
                } catch (Throwable e) {
                    // Any exception after the timeout removal is turned into a 6001 notification.
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e);
                    if (state != null) {
                        state.notifyResult(6001);
                    }
                }
            }
        };
        // A name with no registered channel notifies 6001 at once.
        AuthChannel ch = channelMap.get(config.name);
        if (ch != null) {
            ch.configure(config.token, config.secret, (int) state.timeout, null);
            ch.requestLogin(callback);
        } else {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + config.name);
            if (state != null) {
                state.notifyResult(6001);
            }
        }
    }

    /**
     * Runs mobile authentication for candidate and writes the outcome only into the passed
     * session, not the state field. A null candidate adds a result with code 2006 and notifies
     * 2017.
     */
    @Override
    public void requestVerify(final SdkConfig.Candidate candidate, final AuthSession session) {
        try {
            Logger.debug(NPStringFog.decode(""), "");
            if (candidate == null) {
                VerifyResult result = new VerifyResult(NPStringFog.decode(""));
                result.code = 2006;
                result.message = NPStringFog.decode("");
                session.record.results.add(result);
                session.notifyResult(2017);
                return;
            }
            AuthCallback callback = new AuthCallback() {

                @Override
                public void onResult(String type, String authKey, int ret, String key, int rt, String carrier, String errorMsg, String count, String sid, Bundle datas) {
                    try {
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + type + NPStringFog.decode("") + ret + NPStringFog.decode("") + carrier + NPStringFog.decode("") + authKey);
                        VerifyResult r = new VerifyResult(NPStringFog.decode(""));
                        r.sessionId = type;
                        r.applyTokenResult(rt, errorMsg, carrier, key);
                        // Any ret other than 2000 fails: the type is marked used, and at level 1
                        // the best remaining candidate is tried by recursion. Example: candidate A
                        // returns 6006 and selectBest gives B, so cancelAuth runs, A's result is
                        // added and requestVerify(B, session) runs; if B returns 2000, the session
                        // holds both results and B's token and is notified 2000.
                        if (2000 != ret) {
                            if (6006 == ret) {
                                cancelAuth();
                            }
                            session.config.authConfig.markUsed(type);
                            if (1 == session.config.authConfig.level) {
                                // fall through to the next candidate channel
                                SdkConfig.Candidate next = session.config.authConfig.selectBest(false);
                                // Recursion stops when there is no candidate or selectBest returns
                                // the same name, and the failure is then reported below.
                                if (next != null && !candidate.name.equals(next.name)) {
                                    if (session.closed) {
                                        Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + authKey);
                                        return;
                                    }
                                    session.record.results.add(r);
                                    session.record.tag = type;
                                    requestVerify(next, session);
                                    return;
                                }
                                Logger.info(NPStringFog.decode(""), "");
                            } else {
                                Logger.info(NPStringFog.decode(""), "");
                            }
                        }
                        // Cancelled before the closed check, so message 2005 is cleared even when
                        // the result is discarded.
                        session.cancelMessage(2005);
                        if (session.closed) {
                            Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + authKey);
                            return;
                        }
                        session.record.tag = type;
                        session.record.results.add(r);
                        if (2000 == ret) {
                            // An empty extra is replaced by a decoded constant, so session.extra
                            // is set on each success.
                            session.extra = StringUtils.isEmpty(r.extra) ? NPStringFog.decode("") : r.extra;
                            session.token = r.token;
                        } else {
                            session.token = r.message;
                        }
                        session.notifyResult(ret);
                        return;
                    } catch (Throwable e) {
                        Logger.info(NPStringFog.decode(""), "", e);
                        session.record.tag = type;
                        session.notifyResult(2001);
                        return;
                    }
                }
            };
            // Reported before the channel lookup, so each fallback attempt is reported as well.
            EventReporter.report(4001, NPStringFog.decode(""), candidate.name);
            AuthChannel ch = channelMap.get(candidate.name);
            if (ch != null) {
                ch.setParams(candidate.token, candidate.secret, (int) session.timeout, null);
                ch.authMobile(callback);
            } else {
                Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + candidate.name);
                session.notifyResult(6001);
            }
        } catch (Throwable e) {
            Logger.info(NPStringFog.decode(""), "", e);
            session.notifyResult(2001);
        }
    }

    /**
     * Binds session to this manager, resets resultReceived, and then uses a cached result or runs
     * a fresh verification. The cache key is the phone number read once here and reused by the
     * callback.
     */
    @Override
    public void setConfig(final AuthSession session) {
        Logger.debug(NPStringFog.decode(""), "");
        resultReceived = false;
        state = session;
        boolean live = false;
        final String token = PhoneNumberHelper.getPhoneNumber(context);
        VerifyResult result = resultHolder.get(token);
        // A cached result counts only if resultHolder.isValid accepts it.
        if (result != null && resultHolder.isValid(result)) {
            live = true;
        }
        if (live) {
            session.cancelMessage(2005);
            if (session.closed) {
                return;
            }
            EventReporter.report(3002, NPStringFog.decode(""), NPStringFog.decode(""), result.sessionId);
            // Picks the candidate named by the cached result's sessionId and launches the login
            // page with the cached token, skipping verification.
            config = session.config.loginConfig.selectCandidate(result.sessionId, true);
            startLoginActivity(config.token, config.secret, result.token);
        } else {
            // No usable cache, so verification starts from the preferred candidate.
            config = session.config.loginConfig.selectCandidate(null, true);
            verifyWithCallback(config, session, new AuthCallback() {

                @Override
                public void onResult(String type, String mobile, int ret, String key, int rt, String carrier, String errorMsg, String count, String sid, Bundle datas) {
                    try {
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + mobile);
                        session.record.tag = type;
                        VerifyResult result = new VerifyResult(NPStringFog.decode(""));
                        result.sessionId = type;
                        result.setSuccessDetail(NPStringFog.decode(""), rt, carrier, errorMsg, count, sid);
                        // 7000 is success here. Other codes mark the type used and, at version 1,
                        // rerun verifyWithCallback on the next candidate with this same callback;
                        // config is updated so a later success launches with that candidate's
                        // credentials.
                        if (7000 != ret) {
                            if (6006 == ret) {
                                cancelAuth();
                            }
                            session.config.loginConfig.markUsed(type);
                            if (1 == session.config.loginConfig.version) {
                                // fall through to the next candidate channel
                                SdkConfig.Candidate next = session.config.loginConfig.selectCandidate(null, false);
                                if (next != null && !type.equals(next.name)) {
                                    if (session.closed) {
                                        Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + mobile);
                                        return;
                                    }
                                    session.record.results.add(result);
                                    config = next;
                                    verifyWithCallback(next, session, this);
                                    return;
                                }
                            }
                        }
                        session.cancelMessage(2005);
                        if (session.closed) {
                            Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + mobile);
                            return;
                        }
                        if (7000 == ret) {
                            // Caching under the phone number lets the next setConfig on this
                            // device skip verification while the result stays valid.
                            resultHolder.put(token, result);
                            LoginManager.this.token = result.token;
                            session.extra = NPStringFog.decode("");
                            startLoginActivity(config.token, config.secret, result.token);

                        } else {
                            session.token = result.message;
                            session.record.results.add(result);
                            // 7001 is mapped to 6001 and other codes pass through: ret 7001
                            // notifies 6001, while ret 6006 notifies 6006 after cancelAuth.
                            int notify = 7001 == ret ? 6001 : ret;
                            session.notifyResult(notify);
                        }
                    } catch (Throwable e) {
                        Logger.info(NPStringFog.decode(""), "", e);
                        session.notifyResult(6001);
                    }
                }
            });
        }
    }

    @Override
    public void setAppKey(String key) {
        extra = key;
    }

    /**
     * Forwards to the page callback at most once, because the reference is cleared after the call;
     * with no page attached it returns without ever invoking callback.
     */
    @Override
    public void getToken(boolean isCancelNeedSet, RequestCallback<String> callback) {
        if (providerRef == null || providerRef.get() == null) {
            return;
        }
        providerRef.get().getToken(isCancelNeedSet, callback);
        clearProvider();
    }

    /**
     * Once the reference is null, further calls do nothing.
     */
    public void clearProvider() {
        if (providerRef != null) {
            providerRef.clear();
            providerRef = null;
        }
    }

    /**
     * Returns true before initialization without any check; afterwards support depends on
     * CtLoginActivity being resolvable from context, and any exception counts as unsupported.
     */
    @Override
    public boolean isSupported(Context context) {
        try {
            if (!isInitialized()) {
                return true;
            }
            if (!DeviceInfo.isActivityResolvable(context, CtLoginActivity.class)) {
                Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + CtLoginActivity.class.getCanonicalName());
                return false;
            }
            return true;
        } catch (Throwable e) {
            Logger.error(NPStringFog.decode(""), "", e);
            return false;
        }
    }

    /**
     * Does nothing when no session is active; otherwise calls cancel on it with 1.
     */
    @Override
    public void cancelLogin() {
        if (state != null) {
            state.cancel(1);
        }
    }

}
