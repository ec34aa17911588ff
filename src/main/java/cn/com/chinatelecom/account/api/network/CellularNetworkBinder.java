/*
 * Gets the device onto a cellular data path and reports through a SwitchCallback. On API 21 and
 * above, requestCellularNetwork asks ConnectivityManager for a network with capability 12 and
 * transport type 0 and reports onSwitched with the Network and the elapsed time. A 2500 ms timer
 * on the main thread reports onFailed if no network arrived. On older releases, probeHost runs
 * bindCellularNetwork on an AsyncExecutor, which uses reflection to bring up TYPE_MOBILE_HIPRI and
 * request a route to the target host. The finished flag, guarded by this instance's lock, makes
 * the first of network callback, timer or exception the only report on the request path.
 */
package cn.com.chinatelecom.account.api.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import cn.com.chinatelecom.account.api.CtAuth;

import java.lang.reflect.Method;
import java.net.InetAddress;

import obfuse.NPStringFog;

public class CellularNetworkBinder {

    private static final String LOG_TAG = "";

    /**
     * Bound to the main looper, so timer and posted callbacks run on the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConnectivityManager.NetworkCallback networkCallback;
    private Context context;
    private boolean finished;

    public CellularNetworkBinder(Context ctx) {
        this.context = ctx;
    }

    public static int resolveHostToInt(String host) {
        InetAddress addr;
        try {
            addr = InetAddress.getByName(host);
        } catch (Throwable e) {
            CtAuth.warn(LOG_TAG, NPStringFog.decode(""), e);
            return -1;
        }
        byte[] bytes = addr.getAddress();
        return (bytes[3] & 0xFF) << 24
                | (bytes[2] & 0xFF) << 16
                | (bytes[1] & 0xFF) << 8
                | (bytes[0] & 0xFF);
    }

    public static String extractHost(String urlStr) {
        // Everything up to and including the found marker plus the next two characters is dropped;
        // a marker at index 0 or absent leaves the string as is.
        int start = urlStr.indexOf(NPStringFog.decode(""));
        if (start > 0) {
            urlStr = urlStr.substring(start + 3);
        }
        // The remainder is then cut at the first character code 58, then 47, then 63, each cut
        // applied to what the previous one left.
        int portIdx = urlStr.indexOf(58);
        if (portIdx >= 0) {
            urlStr = urlStr.substring(0, portIdx);
        }
        int pathIdx = urlStr.indexOf(47);
        if (pathIdx >= 0) {
            urlStr = urlStr.substring(0, pathIdx);
        }
        int queryIdx = urlStr.indexOf(63);
        if (queryIdx >= 0) {
            urlStr = urlStr.substring(0, queryIdx);
        }
        return urlStr;
    }

    /**
     * Counts 2500 ms from the request; if neither onAvailable nor the exception path finished
     * first, onFailed is reported once.
     */
    private void scheduleTimeout(final SwitchCallback callback) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinished() && callback != null) {
                    markFinished();
                    callback.onFailed();
                }
            }
        }, 2500L);
    }

    /**
     * Returns 0 when the route request succeeds, -2 when it is refused, and -1 on any exception;
     * probeHost maps these to onSwitched, onFailed and onTimeout.
     */
    private int bindCellularNetwork(String host) {
        try {
            Class<?> connMgrClass = Class.forName(NPStringFog.decode(""));
            ConnectivityManager connMgr = (ConnectivityManager) this.context.getSystemService(NPStringFog.decode(""));
            boolean connected = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState().compareTo(NetworkInfo.State.CONNECTED) == 0;
            // If the high-priority mobile type is not connected, a method looked up by name with
            // int and String parameters is invoked, then the state is polled up to 5 times at 500
            // ms, at most 2500 ms.
            if (!connected) {
                Method setIdentifier = connMgrClass.getMethod(NPStringFog.decode(""), Integer.TYPE, String.class);
                setIdentifier.invoke(connMgr, 0, NPStringFog.decode(""));
                try {
                    int retries = 0;
                    while (retries < 5 && connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI).getState().compareTo(NetworkInfo.State.CONNECTED) != 0) {
                        Thread.sleep(500L);
                        retries++;
                    }
                } catch (Throwable t) {
                    CtAuth.warn(LOG_TAG, NPStringFog.decode(""), t);
                }
            }
            String resolvedHost = extractHost(host);
            int hostInt = resolveHostToInt(resolvedHost);
            // The route request takes the network type and the packed host address from
            // resolveHostToInt.
            Method requestRoute = connMgrClass.getMethod(NPStringFog.decode(""), Integer.TYPE, Integer.TYPE);
            boolean routed = (Boolean) requestRoute.invoke(connMgr, ConnectivityManager.TYPE_MOBILE_HIPRI, hostInt);
            CtAuth.info(LOG_TAG, NPStringFog.decode("") + routed);
            if (routed) {
                return 0;
            }
            return -2;
        } catch (Throwable e) {
            CtAuth.warn(LOG_TAG, NPStringFog.decode(""), e);
        }
        return -1;
    }

    private synchronized void markFinished() {
        this.finished = true;
    }

    private synchronized boolean isFinished() {
        return this.finished;
    }

    @TargetApi(21)
    public void unregisterNetworkCallback() {
        try {
            // The field is cleared after unregistering, so repeated calls are harmless no-ops.
            if (this.networkCallback != null) {
                ConnectivityManager connMgr = (ConnectivityManager) this.context.getSystemService(NPStringFog.decode(""));
                connMgr.unregisterNetworkCallback(this.networkCallback);
                this.networkCallback = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @TargetApi(21)
    public void requestCellularNetwork(final SwitchCallback callback) {
        // The start time is taken before the timer is scheduled, so elapsed values include the
        // whole wait.
        final long startTime = System.currentTimeMillis();
        try {
            scheduleTimeout(callback);
            ConnectivityManager connMgr = (ConnectivityManager) this.context.getSystemService(NPStringFog.decode(""));
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(12);
            builder.addTransportType(0);
            NetworkRequest netRequest = builder.build();
            this.networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    if (!isFinished() && callback != null) {
                        markFinished();
                        callback.onSwitched(network, System.currentTimeMillis() - startTime);
                    }
                }
            };
            connMgr.requestNetwork(netRequest, this.networkCallback);
        } catch (Throwable e) {
            // Any exception while building or registering the request is reported as onTimeout,
            // unless the timer already reported.
            if (!isFinished() && callback != null) {
                markFinished();
                callback.onTimeout(System.currentTimeMillis() - startTime);
            }
        }
    }

    public void probeHost(final SwitchCallback callback, final String host) {
        new AsyncExecutor().execute(new TaskCallback() {
            @Override
            public void run() {
                // Timing starts inside the worker, so time spent queued in the executor is not
                // counted.
                final long startTime = System.currentTimeMillis();
                int result = bindCellularNetwork(host);
                if (result == 0) {
                    // onSwitched runs on the worker thread, while the timeout and failure cases
                    // are posted to the main thread; this path has no timer and no finished flag.
                    callback.onSwitched(null, System.currentTimeMillis() - startTime);
                } else if (result == -1) {
                    CellularNetworkBinder.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onTimeout(System.currentTimeMillis() - startTime);
                        }
                    });
                } else {
                    CellularNetworkBinder.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed();
                        }
                    });
                }
            }
        });
    }
}
