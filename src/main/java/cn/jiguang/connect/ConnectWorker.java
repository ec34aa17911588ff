/*
 * Keeps one connection open as a pool task and feeds incoming packets to background handlers.
 * register submits this worker, and doWork opens a Channel through ConnectionOpener, registers the
 * device if needed and logs in. It then receives packets until stopped or until a receive throws.
 * Each received buffer goes to a background PacketHandlerTask, so the loop never parses packets
 * itself. Registration and login results and each cleanup are reported through HeartbeatManager
 * dispatches. The public stopped flag set by shutdown is read by the receive loop and by
 * ConnectionOpener while it is still choosing an address.
 */
package cn.jiguang.connect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import cn.jiguang.alarm.CodeException;
import cn.jiguang.alarm.HeartbeatManager;
import cn.jiguang.buffer.DeviceInfo;
import cn.jiguang.device.DeviceChecker;
import cn.jiguang.event.EventReporter;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.socket.Channel;
import cn.jiguang.socket.TcpChannel;
import cn.jiguang.threadpool.NamedTask;
import cn.jiguang.threadpool.ThreadPoolManager;
import cn.jiguang.util2.IoUtils;
import cn.jiguang.util2.SystemUtils;

import obfuse.NPStringFog;

public class ConnectWorker extends NamedTask {

    private Context context;
    private Channel connection;
    public boolean stopped;

    static {
        // Reports a text event once, when the class is loaded.
        EventReporter.reportText(NPStringFog.decode(""));
    }

    public ConnectWorker(Context context) {
        this.context = context;
        // Replaced in initConnection by the channel ConnectionOpener returns; if opening throws,
        // cleanup closes this initial channel instead.
        this.connection = new TcpChannel(8128, 20);
        tag = NPStringFog.decode("");
    }

    private void dispatch(ByteBuffer data) {
        EventReporter.postRunnableBackground(new PacketHandlerTask(context, data.array()));
    }

    /**
     * reconnect bounds login retries. Example: initConnection passes 2; a login result of 108
     * clears the registration keys, reports boot and recurses with 1; a second 108 recurses with
     * 0, which clears the keys again, closes the connection and returns false.
     */
    private boolean connect(int reconnect) {
        if (stopped) {
            return false;
        }
        if (reconnect <= 0) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
            releaseResources();
            cleanup();
            return false;
        }
        LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + reconnect);

        if (!checkRegistration()) {
            return false;
        }

        int connectResult = ConnectHelper.login(context, connection);
        // A negative result closes the connection; a positive one clears the registration keys,
        // and only 108 leads to a retry while any other positive code is dispatched as an error.
        if (connectResult < 0) {
            cleanup();
            return false;
        }
        if (connectResult > 0) {
            releaseResources();
            if (connectResult == 108) {
                EventReporter.reportBoot(context);
                return connect(reconnect - 1);
            }
            reportError(connectResult);
            return false;
        }
        // Zero means login succeeded, and a success event is dispatched before the receive loop
        // starts.
        HeartbeatManager.getInstance().dispatch(context, NPStringFog.decode(""), null);
        return true;
    }

    private boolean initConnection(Context context) {
        LogUtil2.debug(NPStringFog.decode(""), "");
        DeviceInfo.getInstance(context);

        ReportManager config = ReportManager.getInstance(context);
        ConnectionOpener opener = new ConnectionOpener(config);
        try {
            connection = opener.connect(this);
        } catch (Exception e) {
            cleanup();
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            return false;
        }

        if (!connect(2)) {
            LogUtil2.warnInternal(NPStringFog.decode(""), "");
            return false;
        }
        return true;
    }

    private void reportError(int code) {
        LogUtil2.verbose(NPStringFog.decode(""), NPStringFog.decode("") + code);
        Bundle extra = new Bundle();
        extra.putInt(NPStringFog.decode(""), code);
        HeartbeatManager.getInstance().dispatch(context, NPStringFog.decode(""), extra);
    }

    private boolean checkRegistration() {
        // Registration runs when the device is not marked registered or its registration id is
        // empty; a nonzero register result is dispatched with its code, the keys are cleared and
        // the connection is closed.
        if (!DeviceChecker.isRegistered(context) || TextUtils.isEmpty(cn.jiguang.device.DeviceInfo.getRegistrationId(context))) {
            int registerResult = ConnectHelper.register(context, connection);
            if (registerResult != 0) {
                Bundle extra = new Bundle();
                extra.putInt(NPStringFog.decode(""), registerResult);
                HeartbeatManager.getInstance().dispatch(context, NPStringFog.decode(""), extra);

                releaseResources();
                cleanup();
                return false;
            }
            HeartbeatManager.getInstance().dispatch(context, NPStringFog.decode(""), null);
        }
        return true;
    }

    private void cleanup() {
        LogUtil2.debugAll(NPStringFog.decode(""), "");
        IoUtils.closeQuietly(connection);
        HeartbeatManager.getInstance().dispatch(context, NPStringFog.decode(""),null);
    }

    private void releaseResources() {
        ConnectHelper.resetRegistrationKeys(context);
    }

    @Override
    public void doWork() {
        LogUtil2.infoAll(NPStringFog.decode(""), NPStringFog.decode("") + Thread.currentThread().getId());

        try {
            if (!(initConnection(context))) {
                LogUtil2.debugAll(NPStringFog.decode(""), "");
                return;
            }
            while (!stopped) {
                ByteBuffer data;
                LogUtil2.debugAll(NPStringFog.decode(""), "");
                try {
                    // A CodeException from receive ends the loop, after which the cleanup at the
                    // end of doWork closes the connection.
                    data = connection.receive();
                } catch (CodeException e) {
                    LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e + NPStringFog.decode(""));
                    break;
                }
                dispatch(data);
                LogUtil2.debugAll(NPStringFog.decode(""), NPStringFog.decode("") + data.array().length + NPStringFog.decode("")+ SystemUtils.getCachedPackageName(context));
            }
        } catch (Throwable throwable) {
            LogUtil2.logAndRethrow(NPStringFog.decode(""), "", throwable);
        }
        if (stopped) {
            LogUtil2.debugAll(NPStringFog.decode(""), "");
        }
        cleanup();
    }

    /**
     * Synchronized with shutdown, so submitting this worker and shutting down its pool do not
     * interleave.
     */
    public synchronized void register() {
        try {
            ThreadPoolManager.execute(NPStringFog.decode(""), this);
        } catch (Throwable e) {
            LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    /**
     * Besides ending the receive loop, setting stopped makes ConnectionOpener's next tryAddress
     * check store a -991 CodeException, which its connect then throws.
     */
    public synchronized void shutdown() {
        LogUtil2.debugAll(NPStringFog.decode(""), "");
        IoUtils.closeQuietly(connection);
        stopped = true;
        ThreadPoolManager.shutdown(NPStringFog.decode(""));
    }

    public Channel getConnection() {
        return connection;
    }
}
