/*
 * Singleton driving the one-click login flow. startVerify builds a session tied to a worker-thread
 * VerifyHandler, checks the environment and whether login is enabled, rejects re-entry, schedules
 * a 2005 timeout message, then runs requestVerify on the task executor with a bounded wait.
 * requestVerify resolves the operator, and dispatchRequest passes the session to one of three
 * providers. Results arrive as messages to VerifyHandler, which sets token and code (encrypting a
 * payload on 2000, retrying once on 2001), removes the pending timeout and forwards a what-11
 * message to resultHandler. The verifying flag is set in startVerify and cleared only by the
 * session listener or the outer catch.
 */
package cn.jiguang.verifysdk.login;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.listener.ListenerAdapter;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.config.AuthSession;
import cn.jiguang.verifysdk.config.SdkConfig;
import cn.jiguang.verifysdk.config.SessionManager;
import cn.jiguang.verifysdk.config.SessionPrefs;
import cn.jiguang.verifysdk.config.TimedRecord;
import cn.jiguang.verifysdk.crypto2.DeviceInfo;
import cn.jiguang.verifysdk.crypto2.Logger;
import cn.jiguang.verifysdk.crypto2.OperatorResolver;
import cn.jiguang.verifysdk.crypto2.ReflectCipher;
import cn.jiguang.verifysdk.crypto2.StringUtils;
import cn.jiguang.verifysdk.impl.BaseVerifyManager;
import cn.jiguang.verifysdk.test.EventReporter;
import cn.jiguang.verifysdk.ui.AbstractVerifier;
import cn.jiguang.verifysdk.ui.AuthProvider;
import cn.jiguang.verifysdk.ui.LoginPageManager;
import cn.jiguang.verifysdk.ui.OrientationListener;
import cn.jiguang.verifysdk.ui.PageEventDispatcher;
import cn.jiguang.verifysdk.ui.ProviderRegistry;
import cn.jiguang.verifysdk.ui.SdkAuthProvider;
import cn.jiguang.verifysdk.ui.SecondaryAuthProvider;
import cn.jiguang.verifysdk.ui.UiConfigHolder;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import obfuse.NPStringFog;

import org.json.JSONObject;

/**
 * 验证管理器 - 门面模式
 * 作用：管理一键登录流程
 */
public class VerifyManager extends BaseVerifyManager {


    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile VerifyManager instance = null;
    /**
     * Static, so lifecycle callbacks are registered at most once per process; registerLifecycle
     * resets it on failure so a later call can retry.
     */
    private static boolean firstLaunch = true;
    private Handler handler;
    private UiConfigHolder uiConfigStore = new UiConfigHolder();
    /**
     * Re-entry guard: true from the start of a flow until the session listener delivers its final
     * result.
     */
    private boolean verifying = false;

    private VerifyManager() {
    }

    @Override
    public void onPageReleased(long sessionTimeout) {
        uiConfigStore.releaseIfExpired(sessionTimeout);
    }
    /**
     * Runs on the worker looper, or on the main looper if the worker gave none, turning provider
     * result codes into the final code and token.
     */
    class VerifyHandler extends Handler {
        VerifyHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + msg.what);
            AuthSession request = (AuthSession) msg.obj;
            // A closed session ignores later messages, so a timeout firing after a result cannot
            // produce a second result.
            if (request.closed) {  // 判断一键登录流程是否终止
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + msg.what);
                return;
            }
            // The record takes the incoming code by default; cases below may overwrite it.
            request.record.typeCode = msg.what;
            boolean encryptFailed = false;
            boolean normalFlow = true;
            switch (msg.what) {
                case 2000:
                    SessionPrefs.getInstance().saveFlag(appContext, true);  // 如果执行成功 则标记本次成功
                    String data = NPStringFog.decode("");  // 构建加密包
                    String appKey = JCoreInterface.getAppKey();
                    long uid = JCoreInterface.getUid();
                    // Without an app key no payload is built, and data keeps its initial value for
                    // the emptiness check below.
                    if (!TextUtils.isEmpty(appKey)) {
                        try {
                            JSONObject json = new JSONObject();  // 构建待加密数据
                            json.put(NPStringFog.decode(""), uid);
                            json.put(NPStringFog.decode(""), 6);
                            json.put(NPStringFog.decode(""), request.sessionId);
                            json.put(NPStringFog.decode(""), request.token);
                            json.put(NPStringFog.decode(""), request.record.tag);
                            json.put(NPStringFog.decode(""), "");
                            json.put(NPStringFog.decode(""), "");
                            json.put(NPStringFog.decode(""), "");
                            String result = json.toString();
                            Logger.info(NPStringFog.decode(""), NPStringFog.decode(""));
                            // The AES-style key is the 16 characters at offsets 8 to 23 of the app
                            // key's hex digest; a 32-character digest gives its middle half.
                            String key = StringUtils.digestToHex(appKey).substring(8, 24);
                            data = ReflectCipher.encrypt(result, key);  // 使用AppKey加密
                        } catch (Throwable e) {
                            Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
                        }
                    } else {
                        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + appKey + NPStringFog.decode("") + uid);
                    }
                    // A failed encryption turns success into 2014, and the forwarded arg1 is 2014
                    // as well; otherwise the token is replaced by the ciphertext.
                    if (TextUtils.isEmpty(data)) {  // 如果加密失败则返回错误码
                        request.record.typeCode = 2014;
                        request.record.extra = NPStringFog.decode("");
                        encryptFailed = true;
                    } else {
                        request.token = data;
                    }
                    break;
                case 2001:
                    // A disabled device ends the flow with 2010; normalFlow false makes the
                    // forwarded arg1 2010 instead of 2001.
                    if (DeviceInfo.isDisabled(request.context)) {
                        request.record.typeCode = 2010;
                        request.token = NPStringFog.decode("");
                        normalFlow = false;
                        break;
                    }
                    request.token = NPStringFog.decode("");
                    // One retry: if this session has not retried and the last record succeeded, it
                    // is released and given a fresh record, then requestVerify runs again. The
                    // return skips removing the timeout and forwarding, so the original 2005
                    // message stays scheduled. The retried flag is not set here.
                    if (!request.retried && request.record.isLastSuccessful()) {  // 之前成功过且还没重试过
                        request.record.typeCode = 2006;
                        request.token = NPStringFog.decode("");
                        request.release();
                        request.record = new TimedRecord(request.kind, 0, request.startTime, request.timeout);
                        requestVerify(false, request);  // 重来一次
                        return;
                    }
                    break;
                case 2005:  // 一键登录已经超时
                    request.token = NPStringFog.decode("");
                    break;
                case 2006:
                    request.token = NPStringFog.decode("");
                    break;
                case 2017:
                    request.token = NPStringFog.decode("");
                    // Besides failing this session, starts a separate SessionManager verification
                    // on the executor.
                    executeTask(new Runnable() {
                        @Override
                        public void run() {
                            SessionManager.getInstance().requestVerify(appContext, null);
                        }
                    });
                    break;
                case 6006:
                    request.token = NPStringFog.decode("");
                    break;
                default:
                    break;
            }
            // Cancels this session's pending timeout so a late 2005 cannot follow the real result.
            removeMessages(2005, request);
            request.dispose();
            // arg1 carries the final code: 2014 if encryption failed, 2010 for a disabled device,
            // otherwise the received code, such as 2005 on timeout.
            Message nMsg = VerifyManager.getInstance().resultHandler.obtainMessage();
            nMsg.what = 11;
            nMsg.obj = request;
            if (encryptFailed) {
                nMsg.arg1 = 2014;
            } else if (normalFlow) {
                nMsg.arg1 = msg.what;
            } else {
                nMsg.arg1 = 2010;
            }
            VerifyManager.getInstance().resultHandler.sendMessage(nMsg);
        }
    }

    /**
     * Recreates the thread and handler when the worker thread is missing or has died, so messages
     * are never posted to a dead looper.
     */
    private Handler getHandler() {
        if (handler == null || workerThread == null || !workerThread.isAlive()) {
            if (workerThread == null || !workerThread.isAlive()) {
                workerThread = new BaseVerifyManager.WorkerThread(NPStringFog.decode(""));
                workerThread.start();
            }
            Looper looper = workerThread.getLooper();
            if (looper == null) {
                // Falls back to the main looper if the worker's looper is unavailable, so the
                // handler can still be built.
                looper = Looper.getMainLooper();
            }
            handler = new VerifyHandler(looper);
        }
        return handler;
    }

    public static VerifyManager getInstance() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * pid is compared with three fixed operator values. A match with an available provider starts
     * authentication and returns, and that provider reports back later. A matching provider that
     * is null gives code 2018 with pid appended to the token. An unknown pid gives 2001, which
     * VerifyHandler may retry.
     */
    private void dispatchRequest(SdkConfig config, String pid, AuthSession request) {
        if (NPStringFog.decode("").equals(pid)) {
            SecondaryAuthProvider vendor = SecondaryAuthProvider.getInstance(appContext);
            if (vendor != null) {
                vendor.startAuth(request.context, config.authConfig.fallbackKey, config.authConfig.fallbackSecret, request);
                return;
            }
            Logger.info(NPStringFog.decode(""), "");
            request.token = NPStringFog.decode("") + pid;
        } else if (NPStringFog.decode("").equals(pid)) {
            SdkAuthProvider provider = SdkAuthProvider.getInstance(appContext);
            if (provider != null) {
                provider.startAuth(config.authConfig.primaryKey, config.authConfig.primarySecret, request);
                return;
            }
            Logger.info(NPStringFog.decode(""), "");
            request.token = NPStringFog.decode("") + pid;
        } else if (NPStringFog.decode("").equals(pid)) {
            AbstractVerifier verifier = AbstractVerifier.getInstance(appContext);
            if (verifier != null) {
                verifier.requestVerify(config.authConfig.selectBest(true), request);
                return;
            }
            Logger.info(NPStringFog.decode(""), "");
            request.token = NPStringFog.decode("") + pid;
        } else {
            request.notifyResult(2001);
            return;
        }
        request.notifyResult(2018);
    }

    @Override
    public void registerLifecycle(Context mContext) {
        try {
            // Registers only on the first call with an Application context, because activity
            // lifecycle callbacks exist only on Application.
            if (firstLaunch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && (mContext instanceof Application)) {
                String processName = DeviceInfo.getCurrentProcessName(mContext);
                String packageName = mContext.getPackageName();
                int orientation = mContext.getResources().getConfiguration().orientation;
                LoginPageManager callbacks = new LoginPageManager(orientation);
                OrientationListener comCallbacks = new OrientationListener(orientation);
                // Configuration changes reach the page manager through the orientation listener,
                // both starting from the current orientation.
                comCallbacks.addListener(callbacks);
                ((Application) mContext).registerActivityLifecycleCallbacks(callbacks);
                mContext.registerComponentCallbacks(comCallbacks);
                firstLaunch = false;
                Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + packageName + NPStringFog.decode("") + processName);
            }
        } catch (Throwable e) {
            Logger.warn(NPStringFog.decode(""), NPStringFog.decode("") + e);
            firstLaunch = true;
        }
    }

    /**
     * The providers are checked in order: secondary, then verifier, then SDK. The first
     * unavailable one selects the message and reported event (2004, 2005 or 2006), while the
     * listener still receives 2002. For example, if only the verifier is missing, event 2005 is
     * reported and 2002 is dispatched.
     */
    @Override
    public boolean checkEnvironment(ListenerAdapter listener, TimedRecord record) {
        String msg = NPStringFog.decode("");
        int code = 2002;
        boolean ready = SecondaryAuthProvider.isAvailable(appContext);
        if (!ready) {
            msg = NPStringFog.decode("");
            EventReporter.report(2004, NPStringFog.decode(""));
        } else {
            ready = AbstractVerifier.isAvailable(appContext);
            if (!ready) {
                msg = NPStringFog.decode("");
                EventReporter.report(2005, NPStringFog.decode(""));
            } else {
                ready = SdkAuthProvider.isAvailable(appContext);
                if (!ready) {
                    msg = NPStringFog.decode("");
                    EventReporter.report(2006, NPStringFog.decode(""));
                } else {
                    ready = true;
                    code = 0;
                }
            }
        }
        if (!ready) {
            // The record is finished and reported only when both context and record exist; the
            // listener is notified either way.
            if (appContext != null && record != null) {
                record.typeCode = code;
                record.extra = msg;
                record.markStop();
                record.report(appContext);
            }
            listener.dispatch(code, msg);
        }
        return ready;
    }

    private void requestVerify(boolean isRetry, AuthSession request) {
        if (!SessionManager.getInstance().prepareVerify(isRetry, NPStringFog.decode(""), request)) {
            return;
        }
        // Without candidates for this flow, the session ends with 4031 before any operator is
        // resolved.
        if (!request.config.hasCandidates(NPStringFog.decode(""))) {
            request.token = NPStringFog.decode("");
            request.notifyResult(4031);
            return;
        }
        String pid = OperatorResolver.resolveOperator(request.context);
        Logger.info(NPStringFog.decode(""), NPStringFog.decode("") + pid);
        dispatchRequest(request.config, pid, request);
    }

    @Override
    protected boolean checkRequest(AuthSession request) {
        // Runs the same preparation as requestVerify with the retry flag true, and fails with 4033
        // instead of 4031; nothing is dispatched here.
        if (!SessionManager.getInstance().prepareVerify(true, NPStringFog.decode(""), request)) {
            return false;
        }
        if (!request.config.hasCandidates(NPStringFog.decode(""))) {
            request.token = NPStringFog.decode("");
            request.notifyResult(4033);
            return false;
        }
        return true;
    }

    @Override
    protected boolean dispatchToCtLogin(boolean enabled, AuthSession request) {
        if (enabled) {
            // The controller launches its page after one second and keeps this session for later
            // callbacks.
            CtLoginController.getInstance().start(appContext, request);
        }
        return enabled;
    }

    public void setUIConfig(JVerifyUIConfig uiConfig) {
        uiConfigStore.setConfigs(uiConfig, null);
    }

    public void setUIConfigPair(JVerifyUIConfig uiConfig, JVerifyUIConfig otherConfig) {
        uiConfigStore.setConfigs(uiConfig, otherConfig);
    }

    public JVerifyUIConfig getUIConfig(int changeViewPolicy) {
        return uiConfigStore.getConfig(changeViewPolicy);
    }

    @Override
    protected void setLogEnabled(boolean enabled) {
        PageEventDispatcher.clearListener(enabled);
    }

    @Override
    public void getToken(boolean isDirect, final RequestCallback<String> listener) {
        // Before the SDK is ready, the listener is never called.
        if (!sdkReady.get()) {
            return;
        }
        String pid = OperatorResolver.resolveOperator(appContext);
        // The provider is chosen per resolved operator; when none is registered, the request is
        // dropped without a callback.
        final AuthProvider cmAuthController = ProviderRegistry.getProvider(appContext, pid);
        if (cmAuthController != null) {
            cmAuthController.getToken(isDirect, listener);
        }
    }

    @Override
    public boolean isInitialized() {
        return LoginPageManager.loginActive.get();
    }

    /**
     * Wraps requestVerify(true, …) so it can run as a FutureTask with a bounded wait.
     */
    private class VerifyTask implements Callable {
        private AuthSession request;

        VerifyTask(AuthSession request) {
            this.request = request;
        }

        public Boolean runVerify() {
            VerifyManager.this.requestVerify(true, request);
            return true;
        }

        @Override
        public Object call() throws Exception {
            return runVerify();
        }
    }

    @Override
    public void startVerify(final Context context, int sessionTimeout, final ListenerAdapter listener) {
        try {
            // The start time is in seconds, while the timeout is in milliseconds; the same value
            // drives the delayed 2005 message and the task wait.
            final int timeout = computeTimeout(sessionTimeout);
            // The session gets the worker VerifyHandler, so its delayed and result messages are
            // handled on the worker thread.
            final AuthSession request = new AuthSession(context, getHandler(), AuthSession.RequestConfig.PRIMARY, System.currentTimeMillis() / 1000, (long) timeout);
            request.record = new TimedRecord(request.kind, 0, request.startTime, request.timeout);
            request.record.markStart();
            boolean checkPass = checkStartConditions(context, listener, request.record);  // 检查环境
            if (!checkPass) {
                return;
            }
            // If login is disabled, the flow ends with 2016 before the re-entry guard is checked.
            boolean result = isLoginEnabled(context, false);
            if (!result) {
                String msg = NPStringFog.decode("");
                TimedRecord record = request.record;
                if (context != null && record != null) {
                    record.typeCode = 2016;
                    record.extra = msg;
                    record.markStop();
                    record.report(context);
                }
                if (listener != null) {
                    listener.dispatch(2016, msg);
                }
                return;
            }
            // 一键登录过程中防止重进
            if (verifying) {
                // A second call during an active flow gets 2008 and leaves verifying set for the
                // running flow.
                request.record.typeCode = 2008;
                request.record.extra = NPStringFog.decode("");
                listener.dispatch(request.record.typeCode, request.record.extra);
                request.record.report(context);
                return;
            }
            lastAction = NPStringFog.decode("");
            // Set before the listener is installed; only that listener or the outer catch resets
            // it.
            verifying = true;
            request.setListener(new VerifyListener() {  // 一键登录终结者
                @Override
                public void onResult(int status, String token, String extra) {
                    verifying = false;
                    listener.dispatch(status, token, extra);
                }
            });
            // The timeout message goes to VerifyHandler and becomes the final result unless a real
            // result removes it first.
            request.sendDelayed(2005, timeout);  // 一键登录超时的检测
            mainExecutor.execute(new Runnable() {
                public void run() {
                    FutureTask task = new FutureTask(new VerifyTask(request));
                    try {
                        taskExecutor.execute(task);
                        // A wait past the timeout interrupts the task; other failures end the
                        // session with 2001.
                        task.get(timeout, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        task.cancel(true);
                    } catch (Throwable e) {
                        request.notifyResult(2001);
                    }
                }
            });
        } catch (Throwable e) {
            // Unexpected errors release the guard so a later startVerify can run, and report 2012
            // with the exception text.
            verifying = false;
            Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + e);
            listener.dispatch(2012, e.toString());
        }
    }

    @Override
    protected void setAuthPageListener(AuthPageEventListener listener) {
        PageEventDispatcher.setListener(listener);
    }
}
