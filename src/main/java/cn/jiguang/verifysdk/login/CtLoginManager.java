/*
 * Runs a one-tap login on top of SecondaryAuthProvider. prepareAuth either reuses a VerifyResult
 * cached under the device's phone number or calls requestLogin, retrying other config candidates
 * on failure; on success it opens CtLoginActivity with the chosen candidate's token and secret.
 * startAuth runs a separate mobile authentication through providerInfo and reports its code to the
 * AuthSession. The session, cached candidate, listener and closed flag are shared instance state.
 * onResult and onPageFinished clear the session and listener under lock, while setListener
 * finishes the session from the cache before calling cancelAuth.
 */
package cn.jiguang.verifysdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.SecondaryAuthProvider;
import cn.jiguang.verifysdk.ui.channel.AuthCallback;

import java.lang.ref.WeakReference;

import obfuse.NPStringFog;

public class CtLoginManager extends SecondaryAuthProvider {

    /**
     * Held weakly so this provider does not keep the page reachable; it is set by setPageCallback
     * and dropped after a single getToken.
     */
    private WeakReference<PageCallback> pageRef;
    /**
     * Candidate currently in use: its name becomes the session tag in onResult, and its token and
     * secret are passed to the login activity. It is set in prepareAuth and replaced when a
     * fallback candidate is tried.
     */
    private SdkConfig.Candidate cachedInfo;
    /**
     * Text stored by dismissAuthPage; launchActivity adds it to the intent only when it is
     * non-null.
     */
    private String token;
    /**
     * Reset to false by prepareAuth; onResult skips reporting while it is true.
     */
    private boolean closed = false;
    private VerifyListener listener;
    private AuthSession session;
    /**
     * Guards session and listener in onResult and onPageFinished, so a page result and a page
     * finish cannot interleave.
     */
    private final Object lock = new Object();

    /**
     * Copies the candidate token, carrier and result tag into the session before building the
     * intent, so code reading the session after the launch sees them. A failure here is only
     * logged and the session is not notified.
     */
    private void launchActivity(Context context, String candidateToken, String candidateSecret, VerifyResult verifyResult) {
        try {
            this.session.sessionId = candidateToken;
            this.session.carrier = verifyResult.carrier;
            this.session.record.tag = verifyResult.sessionId;
            Intent intent = new Intent();
            intent.setClass(context, CtLoginActivity.class);
            // NEW_TASK is required when startActivity is called with a non-Activity context such
            // as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(NPStringFog.decode(""), verifyResult.carrier);
            intent.putExtra(NPStringFog.decode(""), verifyResult.extra);
            intent.putExtra(NPStringFog.decode(""), candidateToken);
            intent.putExtra(NPStringFog.decode(""), verifyResult.token);
            intent.putExtra(NPStringFog.decode(""), candidateSecret);
            intent.putExtra(NPStringFog.decode(""), this.session.appKey);
            if (this.token != null) {
                intent.putExtra(NPStringFog.decode(""), this.token);
            }
            context.startActivity(intent);
        } catch (Throwable th) {
            Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + th);
        }
    }

    @Override
    public void onResult(int code) {
        synchronized (this.lock) {
            if (this.session != null && !this.closed) {
                if (code == 6002) {
                    this.session.token = NPStringFog.decode("");
                } else if (code == 6003) {
                    this.session.token = NPStringFog.decode("");
                }
                // Relies on cachedInfo having been set by prepareAuth; without it this line
                // throws.
                this.session.record.tag = this.cachedInfo.name;
                this.session.extra = NPStringFog.decode("");
                VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
                verifyResult.setSuccess(NPStringFog.decode(""), 6010, NPStringFog.decode(""), null);
                verifyResult.sessionId = this.cachedInfo.name;
                this.session.record.results.add(verifyResult);
                this.session.notifyResult(code);
            }
            this.session = null;
            this.listener = null;
        }
    }

    @Override
    public void prepareAuth(Context context, AuthSession authSession) {
        Logger.debug(NPStringFog.decode(""), "");
        this.closed = false;
        this.session = authSession;
        // Phone number is the key for resultCallback, both for reading here and for the put on
        // success.
        String phoneNumber = PhoneNumberHelper.getPhoneNumber(context);
        VerifyResult findResult = this.resultCallback.get(phoneNumber);
        // A missing or invalid cached entry goes to the network request; otherwise control falls
        // through to the cached path.
        if (findResult == null || !this.resultCallback.isValid(findResult)) {
            this.cachedInfo = authSession.config.loginConfig.selectFallback(null, true);
            requestLogin(context, this.cachedInfo, authSession, new AuthCallback() {
                @Override
                public void onResult(String sessionId, String publicIp, int status, String carrier, int code, String message, String carrierExtra, String traceId, String extra, Bundle extras) {
                    try {
                        // Cancels the pending 2005 message before any exit path, including the
                        // closed check below.
                        authSession.cancelMessage(2005);
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + publicIp);
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + sessionId);
                        // A callback arriving after the session closed is logged and dropped
                        // without any notification.
                        if (authSession.closed) {
                            Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + publicIp + NPStringFog.decode("") + message);
                            return;
                        }
                        authSession.record.tag = sessionId;
                        final VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
                        verifyResult.sessionId = sessionId;
                        String bundleValue = extras != null ? extras.getString(NPStringFog.decode("")) : null;
                        verifyResult.applyVerifyResult(NPStringFog.decode(""), code, message, carrierExtra, traceId, carrier, bundleValue);
                        // Status 7000 means success; every other status takes the failure path,
                        // and 6006 additionally cancels the whole auth.
                        if (7000 != status) {
                            if (6006 == status) {
                                CtLoginManager.this.cancelAuth();
                            }
                            Logger.info(NPStringFog.decode(""), "");
                            // Marks the failed candidate as used so the selectFallback call below
                            // can choose a different one.
                            authSession.config.loginConfig.markUsed(sessionId);
                            // Failed: try another candidate if the config allows it
                            if (1 == authSession.config.loginConfig.version) {
                                // Example: candidate A fails with 7002 and B is returned. B
                                // becomes cachedInfo, A's result is kept in the record, and
                                // requestLogin runs again with this same callback, so retries
                                // continue until no new candidate is left.
                                final SdkConfig.Candidate loadCandidate = authSession.config.loginConfig.selectFallback(null, false);
                                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + loadCandidate);
                                // A null candidate or one with the same name ends the retry chain,
                                // which prevents an endless loop on a single candidate.
                                if (loadCandidate != null && !sessionId.equals(loadCandidate.name)) {
                                    if (authSession.closed) {
                                        Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + sessionId + NPStringFog.decode("") + status + NPStringFog.decode("") + message + NPStringFog.decode("") + publicIp);
                                        return;
                                    }
                                    CtLoginManager.this.cachedInfo = loadCandidate;
                                    authSession.record.results.add(verifyResult);
                                    CtLoginManager.this.requestLogin(context, loadCandidate, authSession, this);
                                    return;
                                }
                            }
                        }
                        // On success the result is cached and the page opened; the final code
                        // arrives later through onResult.
                        if (7000 == status) {
                            CtLoginManager.this.resultCallback.put(phoneNumber, verifyResult);
                            authSession.extra = verifyResult.extra;
                            CtLoginManager.this.launchActivity(context, CtLoginManager.this.cachedInfo.token, CtLoginManager.this.cachedInfo.secret, verifyResult);
                            return;
                        }
                        authSession.record.results.add(verifyResult);
                        authSession.token = message;
                        // 7001 is reported as 6001, and any other status is passed through
                        // unchanged, e.g. 7003 stays 7003.
                        int successCode = 7001 == status ? 6001 : status;
                        authSession.notifyResult(successCode);
                    } catch (Throwable th) {
                        Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th);
                        // Any exception in the callback still completes the session with 6001.
                        authSession.notifyResult(6001);
                    }
                }
            });
            return;
        }
        // Cached path: no network call is made, but the 2005 message is cancelled and a closed
        // session is still respected.
        authSession.cancelMessage(2005);
        if (authSession.closed) {
            return;
        }
        final String sessionId = findResult.sessionId;
        // Selects the candidate matching the cached session id, so the token and secret match the
        // reused result.
        this.cachedInfo = authSession.config.loginConfig.selectFallback(sessionId, true);
        EventReporter.report(3002, NPStringFog.decode(""), NPStringFog.decode(""), sessionId);
        launchActivity(context, this.cachedInfo.token, this.cachedInfo.secret, findResult);
    }

    @Override
    public void startAuth(Context context, String appId, String appKey, AuthSession authSession) {
        try {
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                Logger.info(NPStringFog.decode(""), "");
                EventReporter.report(4001, NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""));
                this.providerInfo.setParams(appId, appKey, (int) authSession.timeout, null);
                this.providerInfo.authMobile(new AuthCallback() {
                    @Override
                    public void onResult(String sessionId, String publicIp, int code, String carrier, int status, String phone, String number, String extra, String message, Bundle extras) {
                        try {
                            authSession.cancelMessage(2005);
                            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + number + NPStringFog.decode("") + phone + NPStringFog.decode("") + carrier);
                            if (authSession.closed) {
                                Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + code + NPStringFog.decode("") + number + NPStringFog.decode("") + phone + NPStringFog.decode("") + carrier);
                                return;
                            }
                            authSession.record.tag = sessionId;
                            final VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
                            verifyResult.sessionId = sessionId;
                            verifyResult.applyTokenResult(status, number, phone, carrier);
                            authSession.record.results.add(verifyResult);
                            // 2000 stores the result token; 6006 cancels but still notifies 6006;
                            // any other code stores the phone value as the token.
                            if (2000 == code) {
                                authSession.token = verifyResult.token;
                                authSession.extra = verifyResult.extra;
                            } else if (6006 == code) {
                                CtLoginManager.this.cancelAuth();
                            } else {
                                authSession.extra = verifyResult.extra;
                                authSession.token = phone;
                            }
                            authSession.notifyResult(code);
                        } catch (Throwable th) {
                            // An exception in the callback completes the session with 2001.
                            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th + NPStringFog.decode("") + code + NPStringFog.decode("") + number);
                            authSession.notifyResult(2001);
                        }
                    }
                });
                return;
            }
            // Missing credentials record a result with code 2006 and notify the session with 2017.
            VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
            verifyResult.sessionId = NPStringFog.decode("");
            verifyResult.code = 2006;
            verifyResult.message = NPStringFog.decode("");
            authSession.record.tag = NPStringFog.decode("");
            authSession.record.results.add(verifyResult);
            authSession.notifyResult(2017);
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th);
            VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
            verifyResult.sessionId = NPStringFog.decode("");
            verifyResult.message = th.toString();
            authSession.record.tag = NPStringFog.decode("");
            authSession.record.results.add(verifyResult);
            authSession.notifyResult(2001);
        }
    }

    @Override
    public void setPageCallback(PageCallback pageCallback) {
        this.pageRef = new WeakReference<>(pageCallback);
    }

    @Override
    public void setListener(VerifyListener verifyListener) {
        try {
            String phoneNumber = PhoneNumberHelper.getPhoneNumber(this.appContext);
            if (this.session != null) {
                this.session.release();
                VerifyResult findResult = this.resultCallback.get(phoneNumber);
                // Clears earlier attempts so the record holds only the cached result that is being
                // reported.
                this.session.record.results.clear();
                if (findResult == null || TextUtils.isEmpty(findResult.token)) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + findResult);
                    this.session.notifyResult(6006);
                } else {
                    this.session.record.results.add(findResult);
                    this.session.token = findResult.token;
                    this.session.carrierExtra = findResult.carrierExtra;
                    this.session.extra = findResult.extra;
                    this.session.record.tag = findResult.sessionId;
                    this.session.notifyResult(6000);
                }
            } else {
                Logger.error2(NPStringFog.decode(""), "");
            }
            this.listener = verifyListener;
            if (this.listener != null) {
                this.listener.onResult(0, NPStringFog.decode(""), "");
            }
            cancelAuth();
        } catch (Throwable th) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + th);
            // The session may already be null here, so it is checked again before notifying 6001.
            if (this.session != null) {
                this.session.notifyResult(6001);
            }
        }
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void dismissAuthPage(String text) {
        // Only stored; it takes effect at the next launchActivity.
        this.token = text;
    }

    @Override
    public void getToken(boolean onGesture, RequestCallback<String> requestCallback) {
        if (this.pageRef != null && this.pageRef.get() != null) {
            this.pageRef.get().getToken(onGesture, requestCallback);
            releaseRef();
        }
    }

    public void releaseRef() {
        if (this.pageRef != null) {
            this.pageRef.clear();
            this.pageRef = null;
        }
    }

    @Override
    public boolean isSupported() {
        return this.session != null;
    }

    @Override
    public boolean isPreLoginReady(Context context) {
        try {
            if (!isInitialized()) {
                return true;
            }
            if (!DeviceInfo.isActivityResolvable(context, CtLoginActivity.class)) {
                Logger.error2(NPStringFog.decode(""), NPStringFog.decode("") + CtLoginActivity.class.getCanonicalName());
                return false;
            }
            return true;
        } catch (Throwable th) {
            Logger.error(NPStringFog.decode(""), "", th);
            return false;
        }
    }

    @Override
    public void cancelLogin() {
        if (this.session != null) {
            this.session.cancel(1);
        }
    }

    @Override
    public void onPageFinished() {
        synchronized (this.lock) {
            if (this.session != null) {
                this.session = null;
            }
            this.listener = null;
        }
    }
}
