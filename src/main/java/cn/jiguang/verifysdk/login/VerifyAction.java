/*
 * Drives one login flow against the carrier channel in providerInfo: a pre-fetch (requestToken or
 * startAuth) gets a channel result and caches it per phone number in resultCallback, then the
 * login request turns it into a token posted through AuthSession.notifyResult. The current session
 * and the resultReceived flag are shared by the channel callbacks, the page hooks and a
 * main-thread timer. onLoginClicked arms the timer, the login reply disarms it, and onResult,
 * getToken or onPageFinished drop the session. Every callback returns early once its session is
 * closed, and an exception inside one is posted as a failure code.
 */
package cn.jiguang.verifysdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.verifysdk.PageCallback;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.config.AuthSession;
import cn.jiguang.verifysdk.config.VerifyResult;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.PhoneNumberHelper;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.LoginPageManager;
import cn.jiguang.verifysdk.ui.SdkAuthProvider;
import cn.jiguang.verifysdk.ui.channel.AuthCallback;
import cn.jiguang.verifysdk.ui.channel.AuthChannel;

import obfuse.NPStringFog;

public class VerifyAction extends SdkAuthProvider {
    /**
     * Set by requestToken and cleared by onResult, getToken and onPageFinished; the callbacks hold
     * their own captured session, so they keep working after this field is nulled.
     */
    private AuthSession session;

    private String customTag;

    /**
     * True once the login reply has arrived; onResult and getToken post their fallback result only
     * while it is false, so they add no fallback after a real reply.
     */
    private boolean resultReceived = false;

    /**
     * Runs on the main looper. Message 2005 is scheduled by onLoginClicked and removed when the
     * login reply arrives, so reaching handleMessage means the login timed out, and 2005 is posted
     * as the result.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the field, so a timeout that fires after the session was dropped does nothing.
            if (msg.what == 2005 && session != null) {
                LoginPageManager.refreshPage();
                session.notifyResult(2005);
                if (session.autoClose) {
                    LoginPageManager.dismissLogin(null, null);
                }
            }
        }
    };

    private void requestLogin(final String appKey, final String appSecret, final AuthSession session) {
        // With login disabled, the session gets 2016 and no carrier call is made.
        if (!VerifyManager.getInstance().isLoginEnabled(appContext, false)) {
            session.notifyResult(2016);
            return;
        }
        // Earlier results are cleared so the record holds only this login's outcome.
        session.record.results.clear();
        if (providerInfo.isAvailable()) {
            providerInfo.requestLogin(new AuthCallback() {
                @Override
                public void onResult(String channelId, String callbackId, int sdkCode, String sdkResult, int outerCode, String verifyToken, String authCode, String authnId, String ext, Bundle extra) {
                    try {
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + channelId + NPStringFog.decode("") + verifyToken);
                        // Removing the pending timeout first keeps handleMessage from posting 2005
                        // after this reply.
                        timeoutHandler.removeMessages(2005);
                        if (session.closed) {
                            Logger.debug(NPStringFog.decode(""), NPStringFog.decode("") + channelId + NPStringFog.decode("") + verifyToken);
                            return;
                        }
                        resultReceived = true;
                        VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
                        verifyResult.sessionId = channelId;
                        String hostAppUid = NPStringFog.decode("");
                        if (extra != null) {
                            hostAppUid = extra.getString(NPStringFog.decode(""), "");
                        }
                        verifyResult.setFailure(outerCode, authCode, sdkResult, verifyToken, hostAppUid);
                        session.record.results.add(verifyResult);
                        session.record.tag = channelId;

                        // 6000 carries the token; 6003 gets a fixed token value; 103902 also
                        // cancels the channel's auth before the code is posted; extra is copied in
                        // every case.
                        if (6000 == sdkCode) {
                            session.token = verifyResult.token;
                            session.extra = verifyResult.extra;
                        } else {
                            session.extra = verifyResult.extra;
                            if (6003 == sdkCode) {
                                session.token = NPStringFog.decode("");
                            } else if (sdkCode == 103902) {
                                cancelAuth();
                            }
                        }
                        session.notifyResult(sdkCode);
                        if (session.autoClose) {
                            LoginPageManager.dismissLogin(null, null);
                        }
                        LoginPageManager.refreshPage();
                    } catch (Throwable e) {
                        Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e);
                        // Any failure while handling the reply, including while dismissing or
                        // refreshing the page, becomes 6001.
                        session.notifyResult(6001);
                    }

                }
            });
        }
    }

    @Override
    public void onResult(int event) {
        // Runs only when no login reply has arrived: events 6002 and 6003 set a fixed token, the
        // record gets a placeholder result with code 6010, and the event itself is posted. The
        // session is dropped either way.
        if (session != null && !resultReceived) {
            if (event == 6002) {
                session.token = NPStringFog.decode("");
            } else if (event == 6003) {
                session.token = NPStringFog.decode("");
            }
            session.record.tag = NPStringFog.decode("");
            session.extra = NPStringFog.decode("");
            VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
            verifyResult.setSuccess(NPStringFog.decode(""), 6010, NPStringFog.decode(""), null);
            verifyResult.sessionId = NPStringFog.decode("");
            session.record.results.add(verifyResult);
            session.notifyResult(event);
        }
        session = null;
    }

    @Override
    public void setPageCallback(PageCallback sdkEventListener) {
    }

    @Override
    public void prepareAuth(String uuid) {
        customTag = uuid;
    }

    @Override
    public void startAuth(final String appKey, final String appSecret, final AuthSession session) {
        EventReporter.report(4001, NPStringFog.decode(""), NPStringFog.decode(""), NPStringFog.decode(""));

        // Passes false where requestToken passes true.
        requestLogin(false, appKey, appSecret, session, new AuthCallback() {
            @Override
            public void onResult(String channelId, String callbackId, int sdkCode, String sdkResult, int outerCode, String verifyToken, String authCode, String authnId, String ext, Bundle extra) {
                try {
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + channelId + NPStringFog.decode("") + sdkCode + NPStringFog.decode("") + verifyToken);
                    if (session.closed) {
                        Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + channelId + NPStringFog.decode("") + sdkCode + NPStringFog.decode("") + verifyToken);
                        return;
                    }
                    session.record.tag = channelId;
                    VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
                    verifyResult.sessionId = channelId;

                    session.record.results.add(verifyResult);
                    verifyResult.code = outerCode;

                    // 7000 means the pre-fetch worked. The result is cached under the device's
                    // phone number for requestToken to reuse, the channel gets the key, secret and
                    // timeout (narrowed to int), and authMobile fetches the token.
                    if (7000 == sdkCode) {
                        Logger.debug(NPStringFog.decode(""), "");
                        resultCallback.put(PhoneNumberHelper.getPhoneNumber(appContext), verifyResult);
                        providerInfo.setParams(appKey, appSecret, (int) session.timeout, null);

                        providerInfo.authMobile(new AuthCallback() {
                            @Override
                            public void onResult(String channelId, String callbackId, int sdkCode, String sdkResult, int outerCode, String verifyToken, String authCode, String authnId, String ext, Bundle extra) {
                                try {
                                    session.cancelMessage(2005);

                                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + channelId + NPStringFog.decode("") + sdkCode + NPStringFog.decode("") + verifyToken);
                                    if (session.closed) {
                                        Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + channelId + NPStringFog.decode("") + sdkCode + NPStringFog.decode("") + verifyToken);
                                        return;
                                    }
                                    session.record.tag = channelId;
                                    verifyResult.sessionId = channelId;
                                    String hostAppUid = NPStringFog.decode("");
                                    if (extra != null) {
                                        hostAppUid = extra.getString(NPStringFog.decode(""), "");
                                    }
                                    verifyResult.setFailureDetail(outerCode, authCode, sdkResult, verifyToken, ext, hostAppUid);
                                    session.extra = verifyResult.extra;
                                    // Only 2000 stores a token; any other code still copies extra
                                    // and posts the code itself.
                                    if (2000 == sdkCode) {
                                        session.token = verifyResult.token;
                                    }
                                    session.notifyResult(sdkCode);

                                } catch (Throwable t) {
                                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t);
                                    session.notifyResult(2001);
                                }

                            }
                        });
                    } else {
                        // 7001 from the pre-fetch is mapped to 2001, the same code a thrown
                        // exception gives here; other codes pass through unchanged.
                        if (7001 == sdkCode) {
                            sdkCode = 2001;
                        }
                        session.notifyResult(sdkCode);
                    }
                } catch (Throwable t) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t);
                    session.notifyResult(2001);
                }
            }
        });
    }

    @Override
    public void getToken(boolean isForce, RequestCallback<String> callback) {
        // A forced fallback is posted only while the session is still in its initial stage and no
        // reply has come: it gets a fixed token, a placeholder 6010 result and the code 6002.
        if (session != null && session.stage == AuthSession.STAGE_INIT && !resultReceived) {
            session.token = NPStringFog.decode("");
            VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
            verifyResult.setSuccess(NPStringFog.decode(""), 6010, NPStringFog.decode(""), null);
            verifyResult.sessionId = NPStringFog.decode("");
            session.record.results.add(verifyResult);
            session.notifyResult(6002);
        }
        // The page is dismissed and the channel is told to quit even when there is no session.
        LoginPageManager.dismissLogin(isForce, callback);
        providerInfo.dispatch(AuthChannel.ACTION_QUIT_AUTH, null);
        session = null;
    }

    @Override
    public boolean openAuthPage(Activity activity) {
        // The dispatch reply is unboxed, so the channel must answer with a non-null Boolean.
        return (Boolean) providerInfo.dispatch(AuthChannel.ACTION_IS_AUTH_ACTIVITY, activity);
    }

    @Override
    public void onPageShown() {
    }

    @Override
    public void dismissAuthPage(String tag) {
        if (session != null) {
            // Ignored when no session is active.
            session.customTag = tag;
        }
    }

    @Override
    public void requestToken(final String appKey, final String appSecret, final AuthSession session) {
        Logger.info(NPStringFog.decode(""), "");
        // The field and the flag are reset before anything else so the timeout and fallback paths
        // apply to this session.
        this.session = session;
        resultReceived = false;

        final String phoneNumber = PhoneNumberHelper.getPhoneNumber(appContext);
        VerifyResult localVerifyResult = resultCallback.get(phoneNumber);

        // A valid cached pre-fetch result for the same phone number skips the channel pre-fetch
        // and goes straight to requestLogin, reusing the cached session id as the record tag.
        if (localVerifyResult != null && resultCallback.isValid(localVerifyResult)) {
            session.cancelMessage(2005);

            // Checked after cancelling the timeout, so a closed session neither times out nor
            // continues.
            if (session.closed) {
                return;
            }
            EventReporter.report(3002, NPStringFog.decode(""), NPStringFog.decode(""), localVerifyResult.sessionId);
            session.record.tag = localVerifyResult.sessionId;
            session.extra = NPStringFog.decode("");
            requestLogin(appKey, appSecret, session);
            return;
        }

        // The channel is prepared before a fresh pre-fetch; the cached path skips this step.
        providerInfo.dispatch(AuthChannel.PREPARE, null);
        requestLogin(true, appKey, appSecret, session, new AuthCallback() {
            @Override
            public void onResult(String channelId, String callbackId, int sdkCode, String sdkResult, int outerCode, String verifyToken, String authCode, String authnId, String ext, Bundle extra) {
                try {
                    session.cancelMessage(2005);
                    Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + callbackId);
                    if (session.closed) {
                        Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + callbackId);
                        return;
                    }

                    session.record.tag = channelId;

                    VerifyResult verifyResult = new VerifyResult(NPStringFog.decode(""));
                    verifyResult.sessionId = channelId;
                    session.record.results.add(verifyResult);
                    // The carrier fields are copied into the result before the code is inspected,
                    // so the record keeps them even on failure.
                    verifyResult.applyCarrierResult(outerCode, verifyToken, authnId);

                    // On 7000 the result is cached for the next requestToken and the login follows
                    // at once; 7001 is posted as 6001, and other codes are posted unchanged.
                    if (7000 == sdkCode) {
                        resultCallback.put(phoneNumber, verifyResult);
                        requestLogin(appKey, appSecret, session);
                    } else {
                        if (7001 == sdkCode) {
                            sdkCode = 6001;
                        }
                        session.notifyResult(sdkCode);
                    }
                } catch (Throwable t) {
                    Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + t.getMessage());
                    session.notifyResult(6001);
                }
            }
        });
    }

    @Override
    public boolean isPreLoginReady(Context context) {
        try {
            // Before initialization this reports ready without asking the channel; any exception
            // from the check yields false.
            if (!isInitialized()) {
                return true;
            }
            return (Boolean) providerInfo.dispatch(AuthChannel.ACTION_CHECK_ACTIVITY, context);
        } catch (Throwable t) {
            Logger.error(NPStringFog.decode(""), "", t);
            return false;
        }
    }

    @Override
    public void cancelLogin() {
        if (session != null) {
            // Cancels with reason 1; without a session nothing happens.
            session.cancel(1);
        }
    }

    @Override
    public void onPageFinished() {
        if (session != null) {
            // Only the reference is dropped; unlike onResult and getToken, no result is posted.
            session = null;
        }
    }

    @Override
    public void onLoginClicked() {

        if (session != null && session.record != null) {
            // The session is re-initialized before the timer starts, and session.timeout is the
            // delay in milliseconds: with 5000, 2005 fires five seconds after the click unless the
            // login reply removes it first.
            session.init();
            timeoutHandler.sendEmptyMessageDelayed(2005, session.timeout);
            session.record.markStop();
        }
    }
}
