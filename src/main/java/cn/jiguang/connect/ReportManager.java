/*
 * Process-wide singleton that fetches the server list over UDP and records what the probes learn.
 * fetchConfig hands an AddressSelector, built with this manager, to a worker and waits on its
 * future. The selector can then use getPayload for the encrypted request, saveEvent to keep the
 * answering endpoint, and recordEvent to report failures. The address-family mode is shared
 * volatile state, read through resolveFlags.
 */
package cn.jiguang.connect;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.jiguang.alarm.CodeException;
import cn.jiguang.api.JCoreManager;
import cn.jiguang.appinfo.AppInfo;
import cn.jiguang.device.DeviceInfo;
import cn.jiguang.event.EventReporter;
import cn.jiguang.log2.LogUtil2;
import cn.jiguang.prefs.ConfigKey;
import cn.jiguang.prefs.SpHelper;
import cn.jiguang.sdk.SdkConfig;
import obfuse.NPStringFog;

/**
 * Fetches the server list over UDP for the connection and keeps what the probes learn:
 * the address family that answered, the endpoint that answered, the failed attempts.
 */
public class ReportManager {

    /**
     * Volatile so the double-checked locking in getInstance never sees a half-built instance.
     */
    private static volatile ReportManager instance;

    public final Context context;

    // 0: IPv4 then IPv6, 1: IPv4 only, 2: IPv6 only, 3: IPv6 then IPv4 (see AddressPool.nextHost)
    private volatile int flags = 0;

    private ReportManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context counts, and its application context is what is kept.
     */
    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int resolveFlags() {
        return flags;
    }

    /**
     * True resets to mode 0 (IPv4 first) and false to mode 3 (IPv6 first); modes 1 and 2 are never
     * set here.
     */
    public void updateFlags(boolean ipv4) {
        flags = ipv4 ? 0 : 3;
    }

    /**
     * Whether the DNS answers are refreshed in the background.
     */
    public boolean isEnabled() {
        return SpHelper.getValue(context, ConfigKey.enabled());
    }

    /**
     * Runs the address selection on a worker and waits for its server list at most the given time.
     */
    public ReportConfig fetchConfig(long timeout) {
        FutureTask<Object> task = new FutureTask<Object>(new AddressSelector(this));
        // The task goes to JCoreManager with event code 11 to run elsewhere; fetchConfig never
        // runs it on the calling thread.
        JCoreManager.onEvent(null, null, 11, NPStringFog.decode(""), null, task);
        try {
            // Blocks the caller for up to timeout milliseconds. A timeout, an interruption or a
            // failure of the task lands in the catch and yields null, and the task is not
            // cancelled.
            Object result = task.get(timeout, TimeUnit.MILLISECONDS);
            // A result of any other type, or null, gives null.
            return result instanceof ReportConfig ? (ReportConfig) result : null;
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
            return null;
        }
    }

    /**
     * Keeps the endpoint that answered first for the next selection.
     */
    public void saveEvent(HostPort endpoint) {
        // A null endpoint leaves the stored value untouched; otherwise its toString form replaces
        // the stored one.
        if (endpoint != null) {
            SpHelper.save(context, ConfigKey.cachedHostPorts().setValue(endpoint.toString()));
        }
    }

    /**
     * Reports a failed attempt: its kind (1 UDP probe, 2 TCP connect), address, network, duration and code.
     */
    public void recordEvent(int kind, String host, int port, long networkType, long duration, int code) {
        // Errors while building or reporting the event are only logged, so recording a failure
        // never throws.
        try {
            JSONObject event = new JSONObject();
            event.put(NPStringFog.decode(""), kind);
            event.put(NPStringFog.decode(""), host);
            event.put(NPStringFog.decode(""), port);
            event.put(NPStringFog.decode(""), networkType);
            event.put(NPStringFog.decode(""), duration);
            event.put(NPStringFog.decode(""), code);
            EventReporter.reportObject(context, event);
        } catch (Throwable e) {
            LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    /**
     * The UDP request for the server list: who asks, and the hosts already tried.
     */
    public byte[] getPayload(Set<String> hosts) throws CodeException {
        try {
            JSONObject request = new JSONObject();
            request.put(NPStringFog.decode(""), AppInfo.getAppKey(context));
            request.put(NPStringFog.decode(""), DeviceInfo.getUid(context));
            request.put(NPStringFog.decode(""), SdkConfig.sdkVersion);
            // The list of tried hosts is added only when there is at least one, so a first probe
            // carries no list.
            if (hosts != null && !hosts.isEmpty()) {
                request.put(NPStringFog.decode(""), new JSONArray(hosts));
            }
            // The JSON text is encrypted by ConnectHelper before it is returned.
            return ConnectHelper.buildEncryptedPayload(NPStringFog.decode(""), request.toString());
        } catch (Throwable e) {
            // Any failure, including reading the app key or the uid, becomes a CodeException with
            // code 2.
            throw new CodeException(2, NPStringFog.decode("") + e);
        }
    }
}
