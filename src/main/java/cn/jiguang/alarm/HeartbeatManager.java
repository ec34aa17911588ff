/*
 * Keeps one long-lived push connection alive and healthy. A singleton owns the ConnectWorker,
 * tracks whether the session is started, sends heartbeat packets with a response timeout, and
 * reconnects with exponential backoff. Outside callers go through dispatch, which lazily
 * initializes and posts an ActionTask; that task routes the action string to the private handlers.
 * Delayed work is parked on MessageScheduler under numeric ids that messageListener turns back
 * into dispatch calls, so timers re-enter the same path. The connection, counters, close code,
 * state and intervals are shared by these handlers, and the persisted login and register flags
 * decide whether connecting is allowed.
 */
package cn.jiguang.alarm;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import cn.jiguang.appinfo.FeatureProbe;
import cn.jiguang.sdk.SdkConfig;
import cn.jiguang.connect.ConnectHelper;
import cn.jiguang.connect.ConnectWorker;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.event.EventReporter;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.protocol.PacketBuilder;
import cn.jiguang.scheduler.DelayedTask;
import cn.jiguang.scheduler.MessageScheduler;
import cn.jiguang.sync.AppSyncManager;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.util2.SystemUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import obfuse.NPStringFog;

import org.json.JSONObject;

public class HeartbeatManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object; the private constructor makes this the only instance.
     */
    private static volatile HeartbeatManager instance;
    private static final Object instanceLock = new Object();
    private Context appContext;
    private ConnectWorker connection;

    /**
     * True from start() until reconnect(). handleHeartbeat only sends while it is set, and onRetry
     * uses it to choose between retrying the heartbeat and reconnecting.
     */
    private boolean started;
    /**
     * Wall-clock millis of the last markActive; isWithinTimeout measures elapsed time from here.
     */
    private long lastActiveTime;
    /**
     * 连接失败次数
     */
    private int retryCount = 0;
    /**
     * 心跳超时失败次数
     */
    private int failCount = 0;
    /**
     * Set by the error-code action. Any positive value stops scheduleReconnect, and 1005, 1006,
     * 1008 or 1009 also stop connect. Only the reset action at the end of ActionTask puts it back
     * to 0.
     */
    private int closeCode;
    /**
     * Written by setState and cleared by the reset action; while it equals 102, connect refuses to
     * open a connection.
     */
    private int state;
    private boolean initialized = false;
    /**
     * True while a heartbeat awaits an answer. sendHeartbeat sets it, markActive and onRetry clear
     * it, and while it is true handleHeartbeat sends nothing.
     */
    private final AtomicBoolean sending = new AtomicBoolean(false);
    /**
     * Converts scheduler ids back into actions: 1011 is the reconnect timer, 1022 the heartbeat
     * response timeout, 2000 the version sync, 1004/1005 deferred heartbeat alarms and 1006/1007
     * wakeup follow-ups.
     */
    private DelayedTask messageListener = new DelayedTask() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 1011:
                    dispatch(appContext, NPStringFog.decode(""), null);
                    break;
                case 1022:
                    dispatch(appContext, NPStringFog.decode(""), null);
                    break;
                case 2000:
                    SdkVersionSync.getInstance().sync(appContext);
                    break;
                case 1004:
                    // 1004 carries true and 1005 false, mirroring scheduleAlarm, which picks 1004
                    // when force is set and 1005 otherwise.
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean(NPStringFog.decode(""), true);
                    dispatch(appContext, NPStringFog.decode(""), bundle1);
                    break;
                case 1005:
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean(NPStringFog.decode(""), false);
                    dispatch(appContext, NPStringFog.decode(""), bundle2);
                    break;
                case 1006:
                case 1007:
                    dispatch(appContext, NPStringFog.decode(""), null);
                    break;
                default:
                    break;
            }
        }
    };

    private boolean serverHeartbeat = false;
    /**
     * Heartbeat interval in seconds taken from a cmd 75 packet; 0 means no server value, so
     * getInterval and its siblings fall back to the defaults.
     */
    private int serverInterval = 0;
    /**
     * Seconds after backoff; 0 means not yet increased, so the server interval is used as is.
     * Doubled by increaseInterval and zeroed by resetInterval.
     */
    private int currentInterval = 0;
    /**
     * Cleared by checkReady when nothing is enabled; no code in this class sets it back to true,
     * so connect stays blocked afterwards.
     */
    private boolean canConnect = true;

    private HeartbeatManager() {

    }

    public static HeartbeatManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new HeartbeatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the code and drops the current connection whatever the code is. Code 1012 also clears
     * the connection prefs, and 102 makes later connect calls give up.
     */
    private void setState(int state) {
        this.state = state;
        if (state == 1012) {
            ConnectHelper.resetPrefs(appContext);
        }
        disconnect();
    }

    /**
     * Sets the persisted login flag to true only when it was false and Dispatcher allows action 0,
     * then drops the connection. While that flag is true, connect, scheduleAlarm, handleWakeup and
     * the null-connection path of reconnect all stop early.
     */
    private void enable(Context context) {
        LogUtil2.debug(NPStringFog.decode(""), "");
        boolean connected = SpHelper.getValue(context, ConfigKey.loginFlag());
        if (connected) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            return;
        }
        if (!Dispatcher.getInstance().checkAction(0)) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return;
        }
        SpHelper.save(context, new ConfigKey[]{ConfigKey.loginFlag().setValue(true)});
        disconnect();
    }

    /**
     * Clears the register flag (only if it was set and action 0 is allowed) and drops the
     * connection; connect requires that flag to be true.
     */
    private void disable(Context context) {
        LogUtil2.debug(NPStringFog.decode(""), "");
        boolean success = SpHelper.getValue(context, ConfigKey.registerFlag());
        if (!success) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            return;
        }
        if (!Dispatcher.getInstance().checkAction(0)) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return;
        }
        SpHelper.save(context, new ConfigKey[]{ConfigKey.registerFlag().setValue(false)});
        disconnect();
    }

    /**
     * Skips while a heartbeat is still in flight. Otherwise it sends when forced or when the last
     * activity is older than the timeout. It cancels a pending 1005 first so a deferred non-forced
     * alarm does not fire again, and sends nothing unless the session is started.
     */
    private void handleHeartbeat(Bundle bundle) {
        if (sending.get()) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return;
        }
        boolean force = false;
        if (bundle != null) {
            force = bundle.getBoolean(NPStringFog.decode(""), false);
        }
        if (force || !isWithinTimeout()) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            MessageScheduler.getInstance().cancel(1005);
            if (started) {
                sendHeartbeat();
            } else {
                LogUtil2.debug(NPStringFog.decode(""), "");
            }
        } else {
            LogUtil2.debug(NPStringFog.decode(""), "");
        }
    }

    /**
     * Clears the login flag first so that connect's login guard passes, then connects only when no
     * session is started and no worker exists.
     */
    private void tryConnect(Context context) {
        LogUtil2.debug(NPStringFog.decode(""), "");
        SpHelper.save(context, new ConfigKey[]{ConfigKey.loginFlag().setValue(false)});
        if (started) {
            LogUtil2.debug(NPStringFog.decode(""), "");
        } else if (connection == null) {
            connect();
        } else {
            LogUtil2.debug(NPStringFog.decode(""), "");
        }
    }

    /**
     * Runs once the session is up. It raises event 1 only on the false-to-true edge of started,
     * and resets both counters. markActive makes the next heartbeat wait a full timeout.
     */
    private void start() {
        LogUtil2.debugAll(NPStringFog.decode(""), "");
        if (!started) {
            started = true;
            Dispatcher.getInstance().dispatchEvent(appContext, 1, 0, NPStringFog.decode(""));
        }
        markActive();
        retryCount = 0;
        failCount = 0;
        LogUtil2.debug(NPStringFog.decode(""), "");
        SdkConfig.sendState(appContext, true, 12000L);
        Bundle bundle = new Bundle();
        bundle.putBoolean(NPStringFog.decode(""), true);
        SafeInvoker.invokeSafely(appContext, NPStringFog.decode(""), bundle);
        // A failed check has already disconnected and blocked further connects, so sync, resend
        // and scheduler activation are skipped.
        if (!checkReady()) {
            return;
        }
        // The version sync runs 2 s later through message 2000 instead of inline.
        MessageScheduler.getInstance().scheduleOnce(2000, 2000L, messageListener);
        AppSyncManager.getInstance().start(appContext);
        MessageManager.getInstance().resendAll(appContext);
        HeartbeatScheduler.getInstance().onActive(appContext, true);
    }

    private boolean checkReady() {
        // Fails only when no feature is enabled and no SDK version is stored; either one is enough
        // to continue.
        boolean enabled = FeatureProbe.getInstance().isAnyEnabled(appContext);
        if (!enabled && !SdkVersionSync.getInstance().hasSdkVersion(appContext)) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            canConnect = false;
            disconnect();
            return false;
        }
        return true;
    }

    /**
     * Ends the session (event -1 once) and, unless there is no worker and the login flag is set,
     * drops the connection and schedules a retry. retryCount is raised after scheduling, so the
     * first retry uses a count of 0, a 3 s delay.
     */
    private void reconnect() {
        LogUtil2.debugAll(NPStringFog.decode(""), "");
        if (started) {
            started = false;
            Dispatcher.getInstance().dispatchEvent(appContext, -1, -1, NPStringFog.decode(""));
        }
        if (connection == null) {
            boolean connected = SpHelper.getValue(appContext, ConfigKey.loginFlag());
            if (connected) {
                LogUtil2.debug(NPStringFog.decode(""), "");
                return;
            }
        }
        failCount = 0;
        disconnect();
        scheduleReconnect();
        retryCount++;
    }

    private void disconnect() {
        if (connection != null) {
            // 连接非空时，关闭连接
            connection.shutdown();
            connection = null;
        } else {
            LogUtil2.debug(NPStringFog.decode(""), "");
        }
    }

    /**
     * Bails out without a network or after a positive close code; otherwise it arms at most one
     * pending 1011 timer, which dispatches a connect attempt.
     */
    private void scheduleReconnect() {
        LogUtil2.debugAll(NPStringFog.decode(""), NPStringFog.decode("") + retryCount);
        if (!SystemUtils.isNetworkConnected(appContext.getApplicationContext())) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return;
        }
        if (closeCode > 0) {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + closeCode);
            return;
        }
        int netType = SystemUtils.getStatusCode(appContext.getApplicationContext());
        // Exponential backoff in ms, capped at half the heartbeat interval. With retryCount 3 the
        // delay is 2^3*3*1000 = 24000; with a 30 s interval the cap is 15000, so 15000 is used.
        // Large counts saturate the int cast before the cap applies.
        int delay = (int) (Math.pow(2, retryCount) * 3.0 * 1000.0);
        int heartbeat = getInterval();
        int maxRetry = heartbeat * 1000 / 2;
        if (delay > maxRetry) {
            delay = maxRetry;
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + retryCount + NPStringFog.decode("") + netType + NPStringFog.decode("") + heartbeat + NPStringFog.decode("") + delay);
        // Status code 1 allows 30 attempts, any other code 5; the limit is checked against
        // retryCount before reconnect increments it.
        if (netType == 1 ? retryCount < 30 : retryCount < 5) {
            boolean scheduled = MessageScheduler.getInstance().isScheduled(1011);
            if (!scheduled) {
                MessageScheduler.getInstance().scheduleOnce(1011, delay, messageListener);
            } else {
                LogUtil2.debug(NPStringFog.decode(""), "");
            }
        } else {
            LogUtil2.debug(NPStringFog.decode(""), "");
        }
    }

    /**
     * Synchronized so two tasks cannot each create a worker. Each guard returns without retrying:
     * connecting disabled, no network, login flag set, register flag unset, a terminal close code,
     * state 102, or a worker already present.
     */
    private synchronized void connect() {
        LogUtil2.debugAll(NPStringFog.decode(""), NPStringFog.decode("") + Process.myPid());
        if (!canConnect) {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
            return;
        }
        boolean connected = SystemUtils.isNetworkConnected(appContext.getApplicationContext());
        if (!connected) {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
            return;
        }
        boolean loginFlag = SpHelper.getValue(appContext, ConfigKey.loginFlag());
        if (loginFlag) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            return;
        }
        boolean flag = SpHelper.getValue(appContext, ConfigKey.registerFlag());
        if (!flag) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            return;
        }
        // These close codes end connecting for good; event 2002 reports the code instead.
        if (closeCode == 1005 ||
                closeCode == 1006 ||
                closeCode == 1008 ||
                closeCode == 1009) {
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + closeCode);
            Dispatcher.getInstance().dispatchEvent(appContext, 2002, closeCode, NPStringFog.decode(""));
            return;
        }
        if (state == 102) {
            LogUtil2.errorAll(NPStringFog.decode(""), "");
            return;
        }
        if (connection != null) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            return;
        }
        connection = new ConnectWorker(appContext.getApplicationContext());
        connection.register();
    }

    private boolean isWithinTimeout() {
        boolean flag;
        if (serverInterval > 0) {
            // With a server interval the timeout is that interval minus 4 s; for example 15 gives
            // 11000 ms. Without one, a fixed 18 s is used.
            flag = System.currentTimeMillis() - lastActiveTime < (serverInterval - 4) * 1000L;
        } else {
            flag = System.currentTimeMillis() - lastActiveTime < 18000L;
        }
        return flag;
    }

    /**
     * Heartbeat failure path. While a worker exists but the session is not started, nothing
     * happens. The first failure of a started session retries the heartbeat after 5 s via 1005. A
     * second failure, or a case with no worker, drops the connection and schedules a reconnect.
     */
    private void onRetry() {
        sending.set(false);
        failCount++;
        LogUtil2.debugAll(NPStringFog.decode(""), NPStringFog.decode("") + failCount);
        LogUtil2.verboseAll(NPStringFog.decode(""), "============================================================");
        if (connection != null && !started) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            return;
        }
        if (started && failCount <= 1) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            MessageScheduler.getInstance().scheduleOnce(1005, 5000L, messageListener);
            return;
        }
        disconnect();
        scheduleReconnect();
    }

    /**
     * Marks the heartbeat in flight and replaces any old 1022 timeout. It builds the packet from
     * the next request id, the uid and the current reporter status, encrypts it and sends it. A
     * reply that reaches markActive cancels the new 10 s timeout, and the timeout is armed even
     * when encryption fails.
     */
    private void sendHeartbeat() {
        sending.set(true);
        MessageScheduler.getInstance().cancel(1022);
        Long ssid = ConnectHelper.nextRequestId(appContext);
        long rid = DeviceInfo.getUid(appContext);
        int status = EventReporter.state;
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + rid + NPStringFog.decode("") + "" + NPStringFog.decode("") + status);
        // 生成心跳包
        byte[] packet = PacketBuilder.buildHeartbeatPacket(ssid, JConstants.tcpSessionId, rid, (short) 1, status);
        byte[] bytes = PacketBuilder.encryptPacket(appContext, packet);
        if (bytes != null) {
            connection.getConnection().send(bytes);
        } else {
            LogUtil2.errorAll(NPStringFog.decode(""), "");
        }
        MessageScheduler.getInstance().scheduleOnce(1022, 10000L, messageListener);
    }

    private void reportStatus() {
        LogUtil2.debugAll(NPStringFog.decode(""), "");
        Dispatcher.getInstance().dispatchEvent(appContext, 19, 0, NPStringFog.decode(""));
    }

    /**
     * Idempotent and synchronized; only the application context is kept. A null context leaves it
     * uninitialized, so the next dispatch tries again.
     */
    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            return;
        }
        LogUtil2.debug(NPStringFog.decode(""), "");
        appContext = context.getApplicationContext();
        EventReporter.reportText(NPStringFog.decode(""));

        MessageScheduler.getInstance().init(appContext);
        HeartbeatScheduler.getInstance().onActive(context, true);

        initialized = true;
    }

    /**
     * Runs one action on the executor behind EventReporter.postRunnableDelayed; a chain of string
     * comparisons picks the handler, and any Throwable is logged so one bad action cannot kill
     * that worker.
     */
    class ActionTask extends NamedTask {
        private Context context;
        private String action;
        private Bundle bundle;

        public ActionTask(Context context, String action, Bundle bundle) {
            this.context = context;
            this.action = action;
            this.bundle = bundle;
            this.tag = NPStringFog.decode("");
        }

        @Override
        public void doWork() {
            try {
                if (action.equals(NPStringFog.decode(""))) {
                    // Connects only when there is no worker; an existing connection is left alone.
                    if (connection == null) {
                        connect();
                    }
                } else if (action.equals(NPStringFog.decode(""))
                        || action.equals(NPStringFog.decode(""))
                        || action.equals(NPStringFog.decode(""))) {
                    // The three send-style actions share this validation. Without a worker the
                    // message is dropped and a connection is attempted instead.
                    if (connection != null) {
                        if (connection.getConnection() != null) {
                            byte[] data = bundle.getByteArray(NPStringFog.decode(""));
                            int version = bundle.getInt(NPStringFog.decode(""), -1);
                            int command = bundle.getInt(NPStringFog.decode(""), -1);
                            long ssid = bundle.getLong(NPStringFog.decode(""), -1L);
                            String params = bundle.getString(NPStringFog.decode(""));
                            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + version + NPStringFog.decode("") + command + NPStringFog.decode("") + ssid + NPStringFog.decode("") + data.length);
                            // Missing fields default to -1, so a bundle lacking version, command
                            // or ssid is silently dropped.
                            if (version < 0) {
                                return;
                            }
                            if (command < 0) {
                                return;
                            }
                            if (ssid < 0) {
                                return;
                            }
                            // This action queues the message in MessageManager rather than writing
                            // it to the socket.
                            if (action.equals(NPStringFog.decode(""))) {
                                MessageManager.getInstance().add(context, ssid, version, command, data, params);
                                return;
                            }
                            long expireTime;
                            if (action.equals(NPStringFog.decode(""))) {
                                expireTime = bundle.getLong(NPStringFog.decode(""), 0L);
                                // This action needs a non-zero expire time; the others send with
                                // 0.
                                if (expireTime == 0L) {
                                    LogUtil2.warnAll(NPStringFog.decode(""), "");
                                    return;
                                }
                            } else {
                                expireTime = 0L;
                            }
                            byte[] packet = PacketBuilder.buildSessionPacket(context, version, command, ssid, data, expireTime);
                            // The singleton is the only instance, so this is the same connection
                            // checked above.
                            HeartbeatManager.getInstance().getConnection().getConnection().send(packet);
                        }
                    } else {
                        LogUtil2.debug(NPStringFog.decode(""), "");
                        connect();
                    }
                } else if (action.equals(NPStringFog.decode(""))) {
                    // Scheduled messages need no live connection, only non-negative fields and
                    // non-empty params; the expire time defaults to 0.
                    if (bundle != null) {
                        byte[] data = bundle.getByteArray(NPStringFog.decode(""));
                        int version = bundle.getInt(NPStringFog.decode(""), -1);
                        int command = bundle.getInt(NPStringFog.decode(""), -1);
                        long ssid = bundle.getLong(NPStringFog.decode(""), -1L);
                        String params = bundle.getString(NPStringFog.decode(""));
                        long expireTime = bundle.getLong(NPStringFog.decode(""));
                        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + version + NPStringFog.decode("") + command + NPStringFog.decode("") + ssid + NPStringFog.decode("") + data.length);
                        if (version >= 0 && command >= 0 && ssid >= 0) {
                            if (TextUtils.isEmpty(params)) {
                                return;
                            }
                            MessageManager.getInstance().schedule(context, ssid, version, command, data, params, expireTime);
                        }
                    }
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.reconnect();
                } else if (action.equals(NPStringFog.decode(""))) {
                    // Cancels the notification, then raises event 0 carrying the registration id.
                    LogUtil2.debugAll(NPStringFog.decode(""), NPStringFog.decode("") + DeviceInfo.getRegistrationId(context));
                    SystemUtils.cancelNotification(context);
                    Dispatcher.getInstance().dispatchEvent(context, 0, 0, DeviceInfo.getRegistrationId(context));
                    SafeInvoker.invokeSafely(context, NPStringFog.decode(""), null);
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.start();
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.tryConnect(context);
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.enable(context);
                } else if (action.equals(NPStringFog.decode(""))) {
                    // Tells HeartbeatScheduler about the alarm (false flag) before deciding
                    // whether to beat now or later.
                    HeartbeatScheduler.getInstance().onActive(context, false);
                    HeartbeatManager.this.scheduleAlarm(bundle);
                } else if (action.equals(NPStringFog.decode(""))) {
                    LogUtil2.debugAll(NPStringFog.decode(""), "");
                    if (bundle != null) {
                        // The code is stored before handling so later connect or scheduleReconnect
                        // calls see it; a missing code is 0 and unblocks both.
                        int code = bundle.getInt(NPStringFog.decode(""), 0);
                        HeartbeatManager.this.closeCode = code;
                        ConnectHelper.handleErrorCode(context, code);
                    }
                } else if (action.equals(NPStringFog.decode(""))) {
                    LogUtil2.debugAll(NPStringFog.decode(""), "");
                    if (bundle != null) {
                        int code = bundle.getInt(NPStringFog.decode(""), 0);
                        HeartbeatManager.this.setState(code);
                    }
                } else if (action.equals(NPStringFog.decode(""))) {
                    connect();
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.handleWakeup(bundle);
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.handleHeartbeat(bundle);
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.onRetry();
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.reportStatus();
                } else if (action.equals(NPStringFog.decode(""))) {
                    if (bundle != null) {
                        // Only positive ids reach MessageManager; the -1 default filters out a
                        // missing id.
                        long rid = bundle.getLong(NPStringFog.decode(""), -1L);
                        if (rid > 0L) {
                            MessageManager.getInstance().remove(context, rid);
                        }
                    }
                } else if (action.equals(NPStringFog.decode(""))) {
                    if (bundle != null) {
                        long rid = bundle.getLong(NPStringFog.decode(""), -1L);
                        if (rid > 0L) {
                            MessageManager.getInstance().onTimeout(context, rid);
                        }
                    }
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.checkReady();
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.markActive();
                } else if (action.equals(NPStringFog.decode(""))) {
                    HeartbeatManager.this.disable(context);
                } else if (action.equals(NPStringFog.decode(""))) {
                    // Clears the close code and state so connect's guards pass, then opens a fresh
                    // worker.
                    HeartbeatManager.this.disconnect();
                    HeartbeatManager.this.closeCode = 0;
                    HeartbeatManager.this.state = 0;
                    connect();
                }
            } catch (Throwable e) {
                LogUtil2.errorAll(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
            }
        }
    }

    /**
     * init is repeated on every call but returns at once after the first; the action itself runs
     * later on another thread, so callers get no result.
     */
    public void dispatch(Context context, String action, Bundle bundle) {
        // 初始化
        init(context);
        ActionTask task = new ActionTask(context, action, bundle);
        EventReporter.postRunnableDelayed(task);
    }

    /**
     * Without a worker it connects instead of beating. A delay of 0 or less beats now through
     * handleHeartbeat. Otherwise it arms 1004 (forced) or 1005, and a forced alarm cancels both
     * pending ids first. A null bundle means forced with no delay.
     */
    public void scheduleAlarm(Bundle bundle) {
        boolean connected = SpHelper.getValue(appContext, ConfigKey.loginFlag());
        if (connected) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            return;
        }
        boolean force = true;
        long delay = 0;
        if (bundle != null) {
            force = bundle.getBoolean(NPStringFog.decode(""), true);
            delay = bundle.getLong(NPStringFog.decode(""), 0L);
        }
        if (connection == null) {
            connect();
            return;
        }
        if (delay <= 0) {
            handleHeartbeat(bundle);
        } else {
            if (force) {
                MessageScheduler.getInstance().cancel(1005);
                MessageScheduler.getInstance().cancel(1004);
            }
            int task = force ? 1004 : 1005;
            MessageScheduler.getInstance().scheduleOnce(task, delay, messageListener);
        }
        LogUtil2.info(NPStringFog.decode(""), NPStringFog.decode("") + force + NPStringFog.decode("") + delay);
    }

    /**
     * Layout: an 8-byte session, a 2-byte payload length, then that many bytes of JSON text. Only
     * cmd 75 is acted on, and any parse failure, such as a negative length or short buffer, is
     * logged and ignored.
     */
    public void handlePacket(byte[] bytes) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            // 跳过Session
            buffer.getLong();
            // 请求参数
            byte[] payload = new byte[buffer.getShort()];
            buffer.get(payload);
            String params = new String(payload, NPStringFog.decode(""));
            LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + params);
            JSONObject json = new JSONObject(params);
            int cmd = json.optInt(NPStringFog.decode(""));
            if (cmd == 75) {
                JSONObject data = json.optJSONObject(NPStringFog.decode(""));
                if (data == null) {
                    return;
                }
                serverHeartbeat = data.optBoolean(NPStringFog.decode(""));
                if (!serverHeartbeat) {
                    return;
                }
                // Seconds. A missing or non-positive value falls back to 15; a value below half
                // the default is taken as is. A positive result restarts backoff through
                // resetInterval.
                int interval = data.optInt(NPStringFog.decode(""));
                if (interval <= 0) {
                    LogUtil2.warnAll(NPStringFog.decode(""), "");
                    serverInterval = 15;
                } else if (interval >= JConstants.DEFAULT_HEARTBEAT_INTERVAL / 2) {
                    LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + JConstants.DEFAULT_HEARTBEAT_INTERVAL + NPStringFog.decode("") + JConstants.DEFAULT_HEARTBEAT_INTERVAL + NPStringFog.decode(""));
                    serverInterval = JConstants.DEFAULT_HEARTBEAT_INTERVAL;
                    serverInterval = 0;
                } else {
                    LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + interval);
                    serverInterval = interval;
                }
                if (serverInterval > 0) {
                    resetInterval();
                }
            }
        } catch (Throwable e) {
            LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    /**
     * Any sign of life cancels the pending response timeout and clears the in-flight and failure
     * state, so isWithinTimeout starts counting again from now.
     */
    public void markActive() {
        MessageScheduler.getInstance().cancel(1022);
        lastActiveTime = System.currentTimeMillis();
        failCount = 0;
        sending.set(false);
        LogUtil2.info(NPStringFog.decode(""), "");
    }

    /**
     * Cancels pending follow-ups so repeated wakeups collapse into one. With the flag set it
     * connects when no worker exists, or else rechecks the heartbeat via 1006 after 3 s. Without
     * the flag it uses 1007 after 3 s.
     */
    public void handleWakeup(Bundle bundle) {
        boolean connected = SpHelper.getValue(appContext, ConfigKey.loginFlag());
        if (connected) {
            LogUtil2.warnAll(NPStringFog.decode(""), "");
            return;
        }
        MessageScheduler.getInstance().cancel(1006);
        MessageScheduler.getInstance().cancel(1007);
        boolean acMode = bundle.getBoolean(NPStringFog.decode(""), false);
        if (acMode) {
            LogUtil2.debug(NPStringFog.decode(""), "");
            if (connection == null) {
                connect();
            } else {
                MessageScheduler.getInstance().scheduleOnce(1006, 3000L, messageListener);
            }
        } else {
            LogUtil2.debug(NPStringFog.decode(""), "");
            MessageScheduler.getInstance().scheduleOnce(1007, 3000L, messageListener);
        }
    }

    public ConnectWorker getConnection() {
        return connection;
    }

    public boolean isRunning() {
        return started;
    }

    /**
     * Only applies with a server interval. The first step gives twice that interval, each later
     * step doubles again, and once doubling would reach half the default it jumps to the default.
     * For example, server 15 goes 30, 60 and so on.
     */
    public void increaseInterval() {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + currentInterval);
        if (serverInterval > 0) {
            if (currentInterval == 0) {
                currentInterval = 2 * serverInterval;
            } else if (currentInterval * 2 >= JConstants.DEFAULT_HEARTBEAT_INTERVAL / 2) {
                currentInterval = JConstants.DEFAULT_HEARTBEAT_INTERVAL;
            } else {
                currentInterval = 2 * currentInterval;
            }
        }
    }

    /**
     * Seconds: the backed-off value once increased, the server value before that, and the default
     * when the server gave none.
     */
    public int getInterval() {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + currentInterval);
        int interval;
        if (serverInterval > 0) {
            if (currentInterval == 0) {
                // 初始化
                interval = serverInterval;
            } else {
                // 加倍
                interval = currentInterval;
            }
        } else {
            interval = JConstants.DEFAULT_HEARTBEAT_INTERVAL;
        }
        return interval;
    }

    /**
     * 获取下一次的心跳时间
     */
    public int peekNextInterval() {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + currentInterval);
        if (serverInterval > 0) {
            if (currentInterval == 0) {
                // 初始化
                if (serverInterval * 2 >= JConstants.DEFAULT_HEARTBEAT_INTERVAL / 2) {
                    return JConstants.DEFAULT_HEARTBEAT_INTERVAL;
                }
                return 2 * serverInterval;
            } else {
                // 加倍
                if (currentInterval * 2 >= JConstants.DEFAULT_HEARTBEAT_INTERVAL / 2) {
                    return JConstants.DEFAULT_HEARTBEAT_INTERVAL;
                }
                return 2 * currentInterval;
            }
        } else {
            return JConstants.DEFAULT_HEARTBEAT_INTERVAL;
        }
    }

    public int getAlarmDelay() {
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + currentInterval);
        int delay;
        // Five seconds past the current interval, for example a server interval of 15 gives 20;
        // without one the fixed default delay is used.
        if (serverInterval > 0) {
            if (currentInterval == 0) {
                delay = serverInterval + 5;
            } else {
                delay = currentInterval + 5;
            }
        } else {
            delay = JConstants.DEFAULT_ALARM_DELAY;
        }
        return delay;
    }

    /**
     * 重置心跳时间
     */
    public void resetInterval() {
        // Backoff restarts from the server interval, and HeartbeatScheduler is told to pick up the
        // change.
        currentInterval = 0;
        HeartbeatScheduler.getInstance().refresh();
    }
}
