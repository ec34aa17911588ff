/*
 * Every request goes through startSession, which computes the timeout, creates an AuthSession
 * bound to a lazily started worker-thread Handler, and arms a delayed 2005 message as the timeout.
 * When the session posts its result or the timeout fires, the worker handler drops closed
 * sessions, cancels the timeout, disposes the session and forwards the code as a what=11 message
 * to resultHandler on the main looper. There the TimedRecord is stamped and reported before the
 * listener gets the code. Work runs on taskExecutor, and sdkReady, set only by init, must be true
 * before any session starts.
 */
package cn.jiguang.verifysdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.cache.PrefsCache;
import cn.jiguang.verifysdk.config.AuthSession;
import cn.jiguang.verifysdk.config.SdkConfig;
import cn.jiguang.verifysdk.config.SessionManager;
import cn.jiguang.verifysdk.config.TimedRecord;
import cn.jiguang.verifysdk.crypto2.DeviceInfo;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.OperatorResolver;
import cn.jiguang.verifysdk.listener.ListenerAdapter;
import cn.jiguang.verifysdk.login.VerifyManager;
import cn.jiguang.verifysdk.request.VerifyRequestManager;
import cn.jiguang.verifysdk.session.report.StatusReport;
import cn.jiguang.verifysdk.session.report.TimedReport;
import cn.jiguang.verifysdk.setting.holder.VerifyManagerHolder;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.AbstractVerifier;
import cn.jiguang.verifysdk.ui.ProviderRegistry;
import cn.jiguang.verifysdk.ui.SdkAuthProvider;
import cn.jiguang.verifysdk.ui.SecondaryAuthProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

/**
 * The SDK's requests: init, the environment check, pre-login and login (number verification is the subclass's),
 * each carried by an AuthSession whose answer comes back through resultHandler.
 */
public abstract class BaseVerifyManager {
    /**
     * Named HandlerThread whose looper backs sessionHandler.
     */
    public static class WorkerThread extends HandlerThread {
        public WorkerThread(String name) {
            super(name);
        }
    }

    protected Context appContext;
    protected WorkerThread workerThread;
    protected String lastAction;
    protected final ExecutorService mainExecutor = Executors.newSingleThreadExecutor();
    protected final ExecutorService taskExecutor = Executors.newCachedThreadPool();
    /**
     * Set only by init's background task; while false, checkStartConditions rejects every session
     * with 2002.
     */
    protected final AtomicBoolean sdkReady = new AtomicBoolean(false);
    /**
     * Set before a provider takes over in verify; dismissAuthPage acts only while it is true, and
     * nothing shown here clears it.
     */
    public final AtomicBoolean authPageShowing = new AtomicBoolean(false);
    public final AtomicBoolean verified = new AtomicBoolean(false);
    /**
     * Set through setAuthPageEnable and passed to dispatchToCtLogin for operators not matched in
     * verify.
     */
    private boolean authPageEnable;
    private Handler sessionHandler;

    protected final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what=11 comes from the session handler; arg1 holds the result code, which may
            // be 2005 when the timeout fired.
            if (msg.what != 11) {
                return;
            }
            AuthSession session = (AuthSession) msg.obj;
            // typeCode is stamped before markStop and report, so the report carries the final
            // code.
            if (session.record != null) {
                session.record.typeCode = msg.arg1;
                session.record.markStop();
                session.record.report(session.context);
            }
            // A session from verify with settings switches logging off through the subclass once
            // it completes.
            if (session.kind == AuthSession.RequestConfig.TERTIARY) {
                setLogEnabled(false);
            }
            session.deliver(msg.arg1);
        }
    };

    /**
     * These static overloads install process-wide factories; the provider lookups in preLogin and
     * verify treat a null instance as unavailable and fall through to the fallback code.
     */
    public static void register(AbstractVerifier.VerifierFactory factory) {
        AbstractVerifier.setFactory(factory);
    }

    public static void register(SecondaryAuthProvider.SecondaryProviderFactory factory) {
        SecondaryAuthProvider.setFactory(factory);
    }

    public static void register(SdkAuthProvider.PrimaryProviderFactory factory) {
        SdkAuthProvider.setFactory(factory);
    }

    public static void register(VerifyManager manager) {
        VerifyManagerHolder.set(manager);
    }

    public static void register(SessionManager.Factory2 factory) {
        SessionManager.setFactory(factory);
    }

    public abstract void onPageReleased(long createTime);

    public abstract void registerLifecycle(Context context);

    public abstract boolean checkEnvironment(ListenerAdapter listener, TimedRecord record);

    protected abstract boolean checkRequest(AuthSession request);

    protected abstract boolean dispatchToCtLogin(boolean enabled, AuthSession request);

    protected abstract void setLogEnabled(boolean enabled);

    public abstract void getToken(boolean closeAnim, RequestCallback<String> callback);

    public abstract boolean isInitialized();

    public abstract void startVerify(Context context, int timeout, ListenerAdapter listener);

    protected abstract void setAuthPageListener(AuthPageEventListener listener);

    public void init(Context context, final RequestCallback<String> callback) {
        // The application context is stored before the background task starts, so later calls see
        // it even while init is still running.
        appContext = context.getApplicationContext();
        registerLifecycle(appContext);
        // The callback runs on a taskExecutor thread, not the main thread.
        executeTask(new Runnable() {
            @Override
            public void run() {
                TimedReport report = new TimedReport(System.currentTimeMillis() / 1000);
                report.startTimer();
                PrefsCache.init(appContext);
                VerifyRequestManager.getInstance().init(appContext);
                ProviderRegistry.hasProvider(appContext);
                // 8000 is the default success code; it is replaced only when requestVerify returns
                // a non-null code pair.
                int code = 8000;
                String msg = NPStringFog.decode("");
                Pair<Pair<Integer, String>, SdkConfig> result = SessionManager.getInstance().requestVerify(appContext, null);
                if (result.first != null) {
                    code = result.first.first;
                    msg = result.first.second;
                }
                // Only 8000 marks the SDK ready; any other returned code, such as 2002, leaves
                // every later session rejected until init runs again.
                sdkReady.set(code == 8000);
                report.stopTimer();
                report.report(appContext);
                if (callback != null) {
                    callback.onResult(code, msg);
                }
            }
        });
    }

    public boolean isLoginEnabled(Context context, boolean report) {
        boolean simReady = !DeviceInfo.isSimUnavailable(context);
        // Requires an available SIM, mobile data switched on and airplane mode off; Wi-Fi state
        // does not affect the result.
        boolean enabled = simReady && DeviceInfo.isMobileDataEnabled(context, false) && !DeviceInfo.isAirplaneModeOn(context);
        // The status report is sent whatever the outcome, and includes Wi-Fi and network type even
        // though they do not affect the result.
        if (report) {
            StatusReport status = new StatusReport(System.currentTimeMillis() / 1000);
            status.setNetworkFlag(DeviceInfo.isNetworkConnected(context));
            status.setSimFlag(simReady);
            status.setWifiFlag(DeviceInfo.isWifiConnected(context));
            status.setMode(DeviceInfo.getNetworkTypeCode(context));
            status.report(context);
        }
        return enabled;
    }

    public void checkEnable(boolean preLogin, RequestCallback<String> callback) {
        // A null appContext, meaning init was never called, counts as disabled.
        boolean enabled = appContext != null && isLoginEnabled(appContext, true);
        // With preLogin set and login enabled, the answer comes later through the listener;
        // otherwise the callback gets 0 or 2016 at once, and with a null callback nothing is
        // reported.
        if (enabled && preLogin) {
            preLogin(appContext, 0, new ListenerAdapter(callback, ListenerAdapter.ListenerType.PRE_LOGIN));
        } else if (callback != null) {
            callback.onResult(enabled ? 0 : 2016, NPStringFog.decode(""));
        }
    }

    public void preLogin(final Context context, int timeout, ListenerAdapter listener) {
        // A null session means the start checks failed and the listener was already told.
        final AuthSession session = startSession(context, AuthSession.RequestConfig.SECONDARY, timeout, listener);
        if (session == null) {
            return;
        }
        executeTask(new Runnable() {
            @Override
            public void run() {
                // When checkRequest fails, this task stops at once and sends no result.
                if (!checkRequest(session)) {
                    return;
                }
                String pid = OperatorResolver.resolveOperator(context);
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + pid);
                SdkConfig.ChannelConfig config = session.config.loginConfig;
                // Each known operator value picks one provider; an unknown value, or a provider
                // that is unavailable, falls through to the fallback below.
                if (NPStringFog.decode("").equals(pid)) {
                    SecondaryAuthProvider provider = SecondaryAuthProvider.getInstance(appContext);
                    if (provider != null) {
                        provider.requestLogin(context, null, session, null);
                        return;
                    }
                } else if (NPStringFog.decode("").equals(pid)) {
                    SdkAuthProvider provider = SdkAuthProvider.getInstance(appContext);
                    if (provider != null) {
                        provider.requestLogin(true, config.appKey, config.appSecret, session, null);
                        return;
                    }
                } else if (NPStringFog.decode("").equals(pid)) {
                    AbstractVerifier verifier = AbstractVerifier.getInstance(appContext);
                    if (verifier != null) {
                        verifier.verifyWithCallback(null, session, null);
                        return;
                    }
                }
                // The fallback records the resolved value in the token and ends the session with
                // 7001.
                session.token = NPStringFog.decode("") + pid;
                session.notifyResult(7001);
            }
        });
    }

    public void getToken(Context context, int timeout, RequestCallback<String> callback) {
        // A timeout of 0 here becomes the 10000 default inside the subclass only if it applies
        // computeTimeout as well.
        startVerify(context, timeout, new ListenerAdapter(callback, ListenerAdapter.ListenerType.VERIFY));
    }

    public void getToken(Context context, RequestCallback<String> callback) {
        getToken(context, 0, callback);
    }

    public void verify(Context context, int timeout, ListenerAdapter listener) {
        startVerify(context, timeout, listener);
    }

    public void verify(final Context context, LoginSettings settings, ListenerAdapter listener) {
        // The page listener is installed before the session starts, so it is set even when the
        // start checks fail.
        setAuthPageListener(settings.getAuthPageEventListener());
        final AuthSession session = startSession(context, AuthSession.RequestConfig.TERTIARY, settings.getTimeout(), listener);
        if (session == null) {
            return;
        }
        // Set after startSession, so the timeout is already running while this task waits in the
        // executor queue.
        session.autoClose = settings.isAutoFinish();
        executeTask(new Runnable() {
            @Override
            public void run() {
                if (!checkRequest(session)) {
                    return;
                }
                String pid = OperatorResolver.resolveOperator(context);
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + pid);
                SdkConfig.ChannelConfig config = session.config.loginConfig;
                if (NPStringFog.decode("").equals(pid)) {
                    SecondaryAuthProvider provider = SecondaryAuthProvider.getInstance(appContext);
                    if (provider != null) {
                        // Marked before the hand-off, so dismissAuthPage can act while the
                        // provider is still working.
                        authPageShowing.set(true);
                        provider.prepareAuth(context, session);
                        return;
                    }
                } else if (NPStringFog.decode("").equals(pid)) {
                    SdkAuthProvider provider = SdkAuthProvider.getInstance(appContext);
                    if (provider != null) {
                        authPageShowing.set(true);
                        provider.requestToken(config.appKey, config.appSecret, session);
                        return;
                    }
                } else if (NPStringFog.decode("").equals(pid)) {
                    AbstractVerifier verifier = AbstractVerifier.getInstance(appContext);
                    if (verifier != null) {
                        authPageShowing.set(true);
                        verifier.setConfig(session);
                        return;
                    }
                } else if (dispatchToCtLogin(authPageEnable, session)) {
                    return;
                }
                session.token = NPStringFog.decode("") + pid;
                session.notifyResult(6001);
            }
        });
    }

    public void dismissAuthPage() {
        if (authPageShowing.get()) {
            // Goes through the subclass's getToken with closeAnim set and no callback.
            getToken(true, null);
        }
    }

    public void setLogEnable(boolean enable) {
        // Writes the logger flag directly, unlike setLogEnabled, which is left to the subclass.
        Logger.debugEnabled = enable;
    }

    public void setCustomInfo(String name, String value, String info) {
        // 1009 and 1010 are the event codes that tell the two custom reports apart.
        EventReporter.report(1009, NPStringFog.decode(""), name, value, info);
    }

    public void setCustomData(String data) {
        EventReporter.report(1010, NPStringFog.decode(""), data);
    }

    public void setAuthPageEnable(boolean enable) {
        authPageEnable = enable;
    }

    public void submitTask(FutureTask<?> task) {
        // Shares the cached pool with executeTask, which creates threads as needed with no fixed
        // limit.
        taskExecutor.execute(task);
    }

    protected void executeTask(Runnable task) {
        taskExecutor.execute(task);
    }

    protected int computeTimeout(int timeout) {
        // Zero or negative selects the default, so 0 gives 10000 while 3000 is kept as it is.
        return timeout > 0 ? timeout : 10000;
    }

    protected boolean checkStartConditions(Context context, ListenerAdapter listener, TimedRecord record) {
        // Fails early with 2002 before init succeeds, stopping and reporting the record itself;
        // otherwise the subclass decides.
        if (!sdkReady.get()) {
            record.typeCode = 2002;
            record.markStop();
            record.report(context);
            listener.dispatch(2002, NPStringFog.decode(""));
            return false;
        }
        return checkEnvironment(listener, record);
    }

    private AuthSession startSession(Context context, AuthSession.RequestConfig kind, int sessionTimeout, final ListenerAdapter listener) {
        int timeout = computeTimeout(sessionTimeout);
        AuthSession session = new AuthSession(context, getSessionHandler(), kind, System.currentTimeMillis() / 1000, timeout);
        // The record starts before the checks, so a rejected session still reports its elapsed
        // time.
        session.record = new TimedRecord(kind, 0, session.startTime, session.timeout);
        session.record.markStart();
        if (!checkStartConditions(context, listener, session.record)) {
            return null;
        }
        // The listener is attached only after the checks pass; a rejected session has already told
        // the caller directly.
        session.setListener(new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                listener.dispatch(code, content, operator);
            }
        });
        // If no result arrives within the timeout, the 2005 message reaches sessionHandler, which
        // forwards 2005 as the result code.
        session.sendDelayed(2005, timeout);
        return session;
    }

    /**
     * Synchronized so concurrent sessions share one handler; the worker thread is restarted only
     * while no handler exists yet.
     */
    private synchronized Handler getSessionHandler() {
        if (sessionHandler == null) {
            if (workerThread == null || !workerThread.isAlive()) {
                workerThread = new WorkerThread(NPStringFog.decode(""));
                workerThread.start();
            }
            sessionHandler = new Handler(workerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    AuthSession session = (AuthSession) msg.obj;
                    // Closed sessions are skipped, so a result and a timeout for the same session
                    // are delivered only once.
                    if (session.closed) {
                        return;
                    }
                    // Cancels the pending timeout so it cannot fire after a real result, then
                    // disposes the session before handing it to the main thread.
                    session.cancelMessage(2005);
                    session.dispose();
                    resultHandler.sendMessage(resultHandler.obtainMessage(11, msg.what, 0, session));
                }
            };
        }
        return sessionHandler;
    }
}
