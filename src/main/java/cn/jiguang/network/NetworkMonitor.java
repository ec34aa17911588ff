/*
 * Watches system network changes from API 21 onward through one shared
 * ConnectivityManager.NetworkCallback. The constructor builds a request for cellular or Wi-Fi
 * transport; if that fails, request stays null and register does nothing. After register,
 * onAvailable and onLost forward event 80 to JCoreManager.onEvent with a Bundle whose boolean is
 * true or false. Each callback catches every Throwable so nothing escapes into the system
 * callback.
 */
package cn.jiguang.network;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.internal.JConstants;
import cn.jiguang.log2.LogUtil2;

import obfuse.NPStringFog;

/**
 * Singleton callback; the system keeps the registered instance and invokes it on network changes.
 */
@TargetApi(21)
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {
	private static volatile NetworkMonitor instance;
	/**
	 * Null when building it failed; register checks this before registering.
	 */
	private NetworkRequest request;

	private NetworkMonitor() {
		try {
			// Adding both transport types matches networks that use either of them.
			request = new NetworkRequest.Builder()
					.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
					.addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
		} catch (Throwable e) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}
	}

	/**
	 * Double-checked locking on the class object; the volatile field makes the built instance
	 * visible to other threads.
	 */
	public static NetworkMonitor getInstance() {

		if (instance == null) {
			synchronized (NetworkMonitor.class) {
				if (instance == null) {
					instance = new NetworkMonitor();
				}
			}
		}
		return instance;
	}

	/**
	 * Silently does nothing for a null context or missing request; registration errors are only
	 * logged.
	 */
	public void register(Context context) {
		if (context == null || request == null) {
			return;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(NPStringFog.decode(""));
			if (cm != null) {
				cm.registerNetworkCallback(request, this);
				LogUtil2.debug(NPStringFog.decode(""), "");
				return;
			}
		} catch (Throwable e) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}
	}

	@Override
	public void onAvailable(Network network) {
		try {
			String networkStr = network != null ? network.toString() : NPStringFog.decode("");
			LogUtil2.debug(NPStringFog.decode(""), NPStringFog.decode("") + networkStr);
			// The app context is fetched here rather than stored, so the event is skipped if none
			// is available yet.
			Context context = JConstants.getAppContext(null);
			if (context == null) {
				LogUtil2.debug(NPStringFog.decode(""), "");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean(NPStringFog.decode(""), true);
			// Event 80 with the boolean set to true marks a network becoming available; onLost
			// sends the same event with false.
			JCoreManager.onEvent(context, NPStringFog.decode(""), 80, null, bundle);
		} catch (Throwable e) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}
	}

	@Override
	public void onLost(Network network) {
		try {
			String networkStr = network != null ? network.toString() : NPStringFog.decode("");
			// Logged through warnAll, unlike onAvailable's debug log.
			LogUtil2.warnAll(NPStringFog.decode(""), NPStringFog.decode("") + networkStr);
			Context context = JConstants.getAppContext(null);
			if (context == null) {
				LogUtil2.debug(NPStringFog.decode(""), "");
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putBoolean(NPStringFog.decode(""), false);
			JCoreManager.onEvent(context, NPStringFog.decode(""), 80, null, bundle);
		} catch (Throwable e) {
			LogUtil2.warnInternal(NPStringFog.decode(""), NPStringFog.decode("") + e.getMessage());
		}
	}
}
