/*
 * Caches one resolved IP address in static fields shared by the whole process. prefetchIp resolves
 * a decoded host on an AsyncExecutor thread, with at most two lookups. It records the outcome in
 * an EntryManager entry keyed by a fresh session id, and stores a successful result with an
 * expiry. getCachedIp hands the address out only while it is unexpired and DeviceInfo accepts it
 * as an IP. Both fields are read and written under the IpCache class lock; the unlocked check in
 * prefetchIp only decides whether to start work.
 */
package cn.com.chinatelecom.account.api.http;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.crypto.XorDecoder;
import cn.com.chinatelecom.account.api.network.AsyncExecutor;
import cn.com.chinatelecom.account.api.network.TaskCallback;
import cn.com.chinatelecom.account.api.report.Constants;
import cn.com.chinatelecom.account.api.report.DeviceInfo;
import cn.com.chinatelecom.account.api.report.EntryManager;
import cn.com.chinatelecom.account.api.report.ErrorCodes;
import cn.com.chinatelecom.account.api.report.NetworkUtils;

import java.net.InetAddress;
import java.util.List;

import obfuse.NPStringFog;

public class IpCache {
    /**
     * Null until the first successful prefetch and never reset here, so once set, later prefetchIp
     * calls return early even after expiry.
     */
    private static String cachedIp;
    /**
     * Absolute epoch milliseconds, 0 at start, so getCachedIp returns null before any successful
     * fetch.
     */
    private static long cacheExpiry;
    // A resolved address stays valid for 30 minutes
    private static long cacheTtl = 1800000L;
    private static final String EMPTY_VALUE = "";

    public static synchronized String getCachedIp() {
        // Example: resolved at time T gives expiry T+1800000; at T+1799999 the address is
        // returned, and at T+1800000 the strict comparison returns null.
        boolean isValid = System.currentTimeMillis() < cacheExpiry && DeviceInfo.isValidIp(cachedIp);
        return isValid ? cachedIp : null;
    }

    // Resolves the host in the background, only from the main process and only once
    public static void prefetchIp(final Context context) {
        // Also skipped when NetworkUtils already reports a network name, and in secondary
        // processes.
        if (!isMainProcess(context) || cachedIp != null || NetworkUtils.getNetworkName() != null) {
            return;
        }

        // The lookup runs off the calling thread, so this method returns at once and the cache
        // fills later.
        AsyncExecutor executor = new AsyncExecutor();
        executor.execute(new TaskCallback() {
            @Override
            public void run() {
                String sid;
                try {
                    // A fresh session id keys the report entry that resolveHost and the final
                    // result both write to.
                    sid = DeviceInfo.generateSessionId();
                    String eventName = DeviceInfo.getClientInfo(context);
                    EntryManager.getOrCreateEntry(sid).setEventName(eventName)
                            .setPageName(NPStringFog.decode(""))
                            .setChannel(NetworkUtils.getCarrier(context));
                    String host = XorDecoder.xorDecode(Constants.PREFETCH_HOST);
                    // A failed lookup is tried once more
                    String resolvedIp = resolveHost(host, sid, 0);
                    if (TextUtils.isEmpty(resolvedIp)) {
                        // Sequence 1 marks the second attempt in the entry and selects the other
                        // log prefix.
                        resolvedIp = resolveHost(host, sid, 1);
                    }
                    // Taking the class lock, the same one getCachedIp holds, publishes the address
                    // and its expiry together.
                    synchronized (IpCache.class) {
                        if (!TextUtils.isEmpty(resolvedIp)) {
                            cachedIp = resolvedIp;
                            cacheExpiry = System.currentTimeMillis() + cacheTtl;
                            EntryManager.getOrCreateEntry(sid).setResultCode(0)
                                    .setExtra(NPStringFog.decode(""));
                        } else {
                            // On failure the entry gets code 80011 and a decoded message, and the
                            // cache is left as it was.
                            EntryManager.getOrCreateEntry(sid).setResultCode(80011)
                                    .setExtra(XorDecoder.xorDecode(ErrorCodes.DNS_FAILED_MSG));
                        }
                    }
                    // The entry is stashed after its result is set, on success and on failure
                    // alike.
                    EntryManager.stashEntry(sid);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Records the attempt number before the lookup, so a failed attempt still carries it. Returns
     * the textual address of the first result, or null with the error message appended to the
     * entry's log.
     */
    private static String resolveHost(String host, String sessionId, int sequence) {
        try {
            EntryManager.getOrCreateEntry(sessionId).setSequence(sequence);
            InetAddress address = InetAddress.getByName(host);
            return address.getHostAddress();
        } catch (Exception e) {
            String prefix = sequence == 0 ? NPStringFog.decode("") : NPStringFog.decode("");
            String msg = prefix + e.getMessage();
            EntryManager.getOrCreateEntry(sessionId).appendLog(msg);
            return null;
        }
    }

    /**
     * The process counts as main when its name equals the package name; if the lookup throws, it
     * is treated as main so work still runs.
     */
    public static boolean isMainProcess(Context context) {
        try {
            String packageName = context.getPackageName();
            String processName = getProcessName(context);
            return packageName.equals(processName);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Scans the running processes for this pid; with no match, the initial decoded value is
     * returned.
     */
    private static String getProcessName(Context context) {
        String cmdlineProcess = NPStringFog.decode("");
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processList = ((ActivityManager) context.getApplicationContext()
                .getSystemService(NPStringFog.decode(""))).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processList) {
            if (info.pid == pid) {
                cmdlineProcess = info.processName;
            }
        }
        return cmdlineProcess;
    }
}
