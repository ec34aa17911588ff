/*
 * Reports how a network route request ended, passing the ConnectivityManager.NetworkCallback on
 * both paths, and the Network and URL only on success.
 */
package cn.jiguang.verifysdk.crypto;

import android.net.ConnectivityManager;
import android.net.Network;

public interface RouteCallback {
    void onError(int code, String msg, ConnectivityManager.NetworkCallback networkCallback);

    void onConnected(Network network, String url, ConnectivityManager.NetworkCallback networkCallback);
}
