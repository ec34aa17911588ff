/*
 * Keeps one pool of connected upload sessions per task type for a single file type, backed by one
 * Connection that picks the route. acquire asks getTasks for a list. An existing list is reused
 * once its non-connected sessions are pruned. Otherwise a session is cloned from the current one's
 * route, or the Connection is driven to READY and its session is taken. When the list holds a
 * ready session, a ConnectionWarmer thread fills it toward maxConcurrency, guarded by the volatile
 * running flag. setServerEnv must run first, because it creates the Connection that the rest of
 * the class dereferences.
 */
package com.tencent.upload.network.route;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.tencent.upload.Const;
import com.tencent.upload.common.Config;
import com.tencent.upload.common.Global;
import com.tencent.upload.common.NetworkHelper;
import com.tencent.upload.impl.TaskManager;
import com.tencent.upload.network.connection.ConnectionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

public final class ConnectionManager implements NetworkHelper.Listener {
    /**
     * Sessions per task type; ConnectionWarmer appends to these same list objects from its own
     * thread.
     */
    private Map<TaskManager.TaskType, List<SessionApi>> taskMap = new HashMap<TaskManager.TaskType, List<SessionApi>>();
    private Connection connection;
    Const.FileType fileType;
    private HandlerThread thread;
    private Looper looper;
    private Const.ServerEnv serverEnv;
    private String networkName;
    private SessionApi currentTask;
    /**
     * True while a warm-up thread runs; it is set under the lock in startConnecting and reset by
     * ConnectionWarmer, so at most one warm-up runs at a time per manager.
     */
    volatile boolean running = false;

    public ConnectionManager(Const.FileType fileType) {
        this.fileType = fileType;
        this.thread = new HandlerThread(NPStringFog.decode(""));
        this.thread.start();
        this.looper = this.thread.getLooper();
        new Handler(this.looper);
    }

    /**
     * Null sessions are ignored; the list for a type is created on its first add.
     */
    private void addTask(TaskManager.TaskType type, SessionApi s) {
        if (s == null) {
            return;
        }
        List<SessionApi> list = this.taskMap.get(type);
        if (list == null) {
            list = new ArrayList<SessionApi>();
            this.taskMap.put(type, list);
        }
        list.add(s);
    }

    private synchronized void startConnecting(TaskManager.TaskType type, SessionApi newConn, List<SessionApi> connList) {
        if (this.running) {
            return;
        }
        // Only the shortfall is warmed. Example: UPLOAD with the config default of 2 and one
        // session already in the list gives maxCount 1; COMMON allows 1, so a list of one gives 0
        // and nothing starts.
        int maxCount = maxConcurrency(type) - (connList != null ? connList.size() : 0);
        if (maxCount <= 0) {
            return;
        }
        this.running = true;
        new Thread(new ConnectionWarmer(this, newConn, maxCount, connList)).start();
    }

    private static boolean isConnectionReady(SessionApi conn) {
        return conn != null && conn.getState() == SessionApi.SessionState.CONNECTED;
    }

    /**
     * Walks backwards so that removing by index skips no entry; it changes the caller's list in
     * place and returns whether any connected session is left, and null or empty gives false.
     */
    private boolean pruneInvalid(List<SessionApi> connList) {
        if (connList == null || connList.size() <= 0) {
            return false;
        }
        for (int i = connList.size() - 1; i >= 0; i--) {
            if (!isConnectionReady(connList.get(i))) {
                connList.remove(i);
            }
        }
        return connList.size() > 0;
    }

    public static int maxConcurrency(TaskManager.TaskType type) {
        // UPLOAD reads its limit from config, falling back to 2; every other type is capped at 1.
        return TaskManager.TaskType.UPLOAD == type ? Config.getInstance().getInt(NPStringFog.decode(""), 2) : 1;
    }

    /**
     * Opens a second session on conn's route, on the Connection's looper, and blocks the caller
     * until it is CONNECTED or CLOSED; returns null on a missing route, a refused connect, or no
     * success within the wait.
     */
    private SessionApi createConnection(SessionApi conn) {
        if (conn == null || conn.getCurrentInfo() == null) {
            return null;
        }
        ConnectionInfo connInfo = conn.getCurrentInfo();
        SessionApi newSession = new UploadSession(this.fileType, false, this.connection.getLooper(), null);
        if (!newSession.connect(connInfo)) {
            return null;
        }
        // Wait up to a minute for the new session to connect or close
        for (long waited = 60000; waited > 0 && newSession.getState() != SessionApi.SessionState.CLOSED && newSession.getState() != SessionApi.SessionState.CONNECTED; waited -= 50) {
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isConnectionReady(newSession) ? newSession : null;
    }

    private List<SessionApi> getTasks(TaskManager.TaskType type, long maxWait) {
        // A type whose list has no connected session left is cleared through removeAll, which also
        // drops currentTask if it belonged there.
        if (this.taskMap.containsKey(type)) {
            List<SessionApi> existingConns = this.taskMap.get(type);
            if (pruneInvalid(existingConns)) {
                return existingConns;
            }
            removeAll(type);
        }
        long requestStartAt = System.currentTimeMillis();
        try {
            // This fast path reuses the current session's route, so a type can get a session
            // without waiting on the Connection.
            if (isConnectionReady(this.currentTask)) {
                SessionApi newSession = createConnection(this.currentTask);
                Config.ReportLogger.debug(getLogTag(), new StringBuilder(NPStringFog.decode("")).append(this.currentTask.hashCode()).append(NPStringFog.decode("")).append(newSession != null ? (Object) Integer.valueOf(newSession.hashCode()) : (Object) NPStringFog.decode("")).toString());
                if (isConnectionReady(newSession)) {
                    newSession.setLooper(this.looper);
                    addTask(type, newSession);
                    List<SessionApi> list = this.taskMap.get(type);
                    return list;
                }
            }
            // A negative wait is treated as zero, which still allows one pass of the wait loop
            // below.
            if (maxWait < 0) {
                maxWait = 0;
            }
            if (this.connection.getState() != Connection.State.CONNECTING) {
                this.connection.connect();
            }
            long reconnectLimit = 5;
            // Wait for the connection to become ready, reconnecting while the network is up
            while (true) {
                try {
                    // Ends when READY, when the wait budget goes negative, or after 5 reconnects
                    // made with the network up. Example: maxWait 2000 with the network up sleeps
                    // 500 ms five times (at 2000, 1500, 1000, 500 and 0) before giving up, unless
                    // READY comes first.
                    while (maxWait >= 0 && reconnectLimit > 0 && this.connection.getState() != Connection.State.READY) {
                        boolean networkAvailable = NetworkHelper.isNetworkAvailable(Global.context);
                        // While offline, the attempt budget is refilled and polling slows to 5 s,
                        // so only attempts made with the network up count.
                        if (!networkAvailable) {
                            reconnectLimit = 5;
                        }
                        long interval = networkAvailable ? 500 : 5000;
                        if (this.connection.getState() != Connection.State.CONNECTING) {
                            this.connection.connect();
                            if (networkAvailable) {
                                reconnectLimit--;
                            }
                        }
                        maxWait -= interval;
                        Thread.sleep(interval);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception restarts the wait loop with whatever budget and attempt count
                    // remain.
                    continue;
                }
                break;
            }

            // The Connection is asked for a session even after a timeout; only a CONNECTED one is
            // accepted and becomes currentTask.
            SessionApi newConn = this.connection.takeSession();
            if (isConnectionReady(newConn)) {
                newConn.setLooper(this.looper);
                this.currentTask = newConn;
                Config.ReportLogger.debug(getLogTag(), new StringBuilder(NPStringFog.decode("")).append(this.currentTask.hashCode()).append(NPStringFog.decode("")).append(type).toString());
                addTask(type, newConn);
                List<SessionApi> list2 = this.taskMap.get(type);
                return list2;
            }
            return null;
        } catch (Exception e2) {
            return null;
        } finally {
            // Logs the type, the wait budget left and the elapsed milliseconds on every exit path.
            Config.ReportLogger.debug(getLogTag(), new StringBuilder(NPStringFog.decode("")).append(type).append(NPStringFog.decode("")).append(maxWait).append(NPStringFog.decode("")).append(System.currentTimeMillis() - requestStartAt).toString());
        }
    }

    final String getLogTag() {
        return new StringBuilder(NPStringFog.decode("")).append(this.fileType).toString();
    }

    public final SessionApi getCurrent() {
        return this.currentTask;
    }

    /**
     * After a successful acquire, the first ready session serves as the route template for warming
     * extra sessions into the same list.
     */
    public final List<SessionApi> acquire(TaskManager.TaskType type, long maxWait) {
        List<SessionApi> result = getTasks(type, maxWait);
        if (pruneInvalid(result)) {
            startConnecting(type, result.get(0), result);
        }
        return result;
    }

    /**
     * Replaces the Connection on each call and registers this manager for network callbacks.
     */
    public final void setServerEnv(Const.ServerEnv serverEnv) {
        this.serverEnv = serverEnv;
        this.connection = new Connection(this.fileType, this.serverEnv);
        NetworkHelper.getInstance().addListener(this);
    }

    /**
     * Only connected sessions are disconnected; the list is removed from the map either way.
     */
    public final void removeAll(TaskManager.TaskType type) {
        List<SessionApi> list = this.taskMap.remove(type);
        if (list == null) {
            return;
        }
        for (SessionApi s : list) {
            if (isConnectionReady(s)) {
                s.disconnect();
            }
        }
        if (this.currentTask != null && list.contains(this.currentTask)) {
            this.currentTask = null;
        }
    }

    public final void setRoute(ConnectionInfo route) {
        if (this.connection != null) {
            this.connection.applyRoute(route);
        }
    }

    public final int getErrorCode() {
        // Both error getters read the Connection, so they need setServerEnv to have run.
        return this.connection.errorCode;
    }

    public final String getErrorMessage() {
        return this.connection.errorMessage;
    }

    @Override
    public final void onNetworkConnect(boolean isConnect) {
        String newName = NetworkHelper.getInstance().getNetworkName();
        boolean isConnected = NetworkHelper.isNetworkAvailable(Global.context);
        Config.ReportLogger.debug(getLogTag(), new StringBuilder(NPStringFog.decode("")).append(this.networkName).append(NPStringFog.decode("")).append(newName).append(NPStringFog.decode("")).append(isConnected).toString());
        // The first callback only records the name. Later, a different name tears down both pools
        // and restarts an active Connection, so routes are chosen again for the new network.
        if (!newName.equals(this.networkName) && this.networkName != null) {
            removeAll(TaskManager.TaskType.COMMON);
            removeAll(TaskManager.TaskType.UPLOAD);
            if (this.connection != null && this.connection.isActive()) {
                this.connection.connect();
            }
        }
        this.networkName = newName;
    }
}
