/*
 * Asks ConnectivityManager for a cellular network with internet capability and then waits for a
 * connection to be supplied. The constructor registers a CellularCallback, built with this
 * instance and the ping URL. connection is never assigned in this class; it is package-visible so
 * other code in the package can set it. Errors during registration are only logged.
 */
package com.sdk.base.framework.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.sdk.base.framework.model.BuildConfig;
import com.sdk.base.framework.request.util.Log2;

import java.net.HttpURLConnection;
import java.net.URL;

import obfuse.NPStringFog;

/**
 * 网络连接器
 */
@SuppressLint("NewApi")
public class NetworkConnector {
    private final static String TAG = "com.sdk.base.framework.a.a";

    HttpURLConnection connection;

    private static Boolean debugEnabled = BuildConfig.DEBUG;

    /**
     * Static, so each new instance replaces the callback reference stored by an earlier one.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    public NetworkConnector(Context context, URL mPingHost) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            NetworkRequest request = builder.build();
            networkCallback =  new CellularCallback(this, mPingHost);
            connectivityManager.requestNetwork(request, networkCallback);
        } catch (Exception e) {
            Log2.logError(TAG, e.toString(), debugEnabled);
        }
    }

    // Busy-waits until the network callback has set a connection or the timer runs out
    public final HttpURLConnection getConnection() {
        // Spins on the CPU without sleeping until the field is set or the WaitTimer built with
        // 2000 expires; returns null on timeout.
        WaitTimer countDownLatch = new WaitTimer(this, 2000);
        while (!countDownLatch.isExpired()) {
            if (connection != null) return connection;
        }
        return null;
    }
}
